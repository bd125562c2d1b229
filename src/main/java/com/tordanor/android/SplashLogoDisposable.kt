/*
 * Cancels a logo-loading coroutine job when its Compose effect leaves composition or when its key
 * changes.
 */
package com.tordanor.android

import androidx.compose.runtime.DisposableEffectResult

import kotlinx.coroutines.Job

class SplashLogoDisposable(val request: Job) : DisposableEffectResult {
    override fun dispose() {
        if (!request.isCancelled) {
            request.cancel()
        }
    }
}

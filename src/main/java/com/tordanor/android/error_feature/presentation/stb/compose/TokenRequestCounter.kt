/*
 * Wraps a shared Compose int state so that callers can increment it, or read it by invoking the
 * object as a function.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.runtime.MutableIntState

class TokenRequestCounter(
    private val tokenRequestCount: MutableIntState,
) : () -> Int {
    fun incrementCount() {
        tokenRequestCount.intValue++
    }

    override fun invoke(): Int {
        return tokenRequestCount.intValue
    }
}

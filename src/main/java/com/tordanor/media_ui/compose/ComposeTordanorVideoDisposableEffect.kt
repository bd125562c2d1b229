/*
 * Gives a Compose disposable effect a no-op cleanup: dispose is empty and the constructor argument
 * is ignored.
 */
package com.tordanor.media_ui.compose

import androidx.compose.runtime.DisposableEffectResult

class ComposeTordanorVideoDisposableEffect(@Suppress("UNUSED_PARAMETER") disposable: Int = 0) : DisposableEffectResult {
    override fun dispose() {
    }
}

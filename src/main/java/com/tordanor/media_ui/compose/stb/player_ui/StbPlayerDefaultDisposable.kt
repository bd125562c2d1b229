/*
 * Provides two DisposableEffectResult implementations for leaving composition. The first disposes
 * the whole StbPlayerStateHandler. The second only cancels the handler's videoStateJob and does
 * nothing when that job is null.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.DisposableEffectResult

import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

class StbPlayerDefaultDisposable(private val playerStateHandler: StbPlayerStateHandler) : DisposableEffectResult {
    override fun dispose() {
        playerStateHandler.dispose()
    }
}

class StbPlayerDefaultVideoStateJobDisposable(private val playerStateHandler: StbPlayerStateHandler) :
    DisposableEffectResult {
    override fun dispose() {
        playerStateHandler.videoStateJob?.cancel()
    }
}

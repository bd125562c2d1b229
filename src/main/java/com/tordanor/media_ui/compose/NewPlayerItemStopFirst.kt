/*
 * Stops the media controller's playback via systemStop with the flag true.
 */
package com.tordanor.media_ui.compose

internal class NewPlayerItemStopFirst(
    private val handler: PlayerStateHandler,
) {
    suspend operator fun invoke() {
        handler.viewModel.mediaController.systemStop(true)
    }
}

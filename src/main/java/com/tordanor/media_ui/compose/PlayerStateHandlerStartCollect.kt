/*
 * Maps each state emitted by the media info engine to a PlayerState and passes it to
 * updateWithPlayerState in emission order; the call suspends while collection runs.
 */
package com.tordanor.media_ui.compose

suspend fun PlayerStateHandler.startCollect() {
    // If the engine or its state flow is null, nothing is collected and the call returns at once.
    this.mediaInfoEngine?.mediaInfoState?.collect {
        when (it) {
            is MediaInfoEngine.MediaInfoEngineState.Playing -> {
                updateWithPlayerState(PlayerState.Playing(it.duration, it.lastTime))
            }

            is MediaInfoEngine.MediaInfoEngineState.Error -> {
                updateWithPlayerState(PlayerState.Error)
            }

            is MediaInfoEngine.MediaInfoEngineState.Initialize -> {
                updateWithPlayerState(PlayerState.Unknown)
            }

            is MediaInfoEngine.MediaInfoEngineState.PlayStarted -> {
                updateWithPlayerState(PlayerState.ActiveState)
            }

            is MediaInfoEngine.MediaInfoEngineState.Buffering -> {
                updateWithPlayerState(PlayerState.Buffering)
            }

            is MediaInfoEngine.MediaInfoEngineState.SeekStarted -> {
                updateWithPlayerState(PlayerState.Unknown)
            }

            is MediaInfoEngine.MediaInfoEngineState.Idle -> {
                // Idle sends two updates in a fixed order: the error overlay first, then VodEnd.
                updateWithPlayerState(PlayerState.ShowErrorOverlay)
                updateWithPlayerState(PlayerState.VodEnd)
            }
        }
    }
}

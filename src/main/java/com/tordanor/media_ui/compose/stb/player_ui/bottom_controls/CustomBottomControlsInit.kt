/*
 * Initialization step, run as a suspend function with a coroutine scope. It stores the current
 * display flags in the params provider and then recomputes the Y positions.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import kotlinx.coroutines.CoroutineScope

internal class CustomBottomControlsInit(
    private val paramsProvider: StbPlayerControlsBottomParamsProvider,
    private val isPlaylist: Boolean,
    private val isPlaylistEnabled: Boolean,
    private val isControlsEnabled: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(coroutineScope: CoroutineScope): Unit {
        paramsProvider.apply {
            // The block flag is cleared here only when controls are disabled; otherwise it keeps
            // its current value.
            if (!isControlsEnabled) blockChangingControls = false

            paramsValues = BottomControlsParams(isPlaylist, isControlsEnabled, isPlaylistEnabled)

            // This runs after paramsValues is assigned, so anything it reads from paramsValues
            // already has the new flags.
            updateYPositions()
        }
        return Unit
    }
}

/*
 * Predicate for overlay visibility, evaluated afresh from the handler and controls state on each
 * call.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.stb.StbControlsState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

class StbPlayerOverlayIgnoreCheck constructor(
    private val isNeedIgnorePlayerState: Boolean,
    private val playerStateHandler: StbPlayerStateHandler,
    private val controlsState: StbControlsState,
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        // True when the ignore flag is set, the player is playing, or the controls are anything
        // but Gone.
        val isVisibleControls =
            isNeedIgnorePlayerState || (playerStateHandler.isPlayingState || controlsState !is StbControlsState.Gone)
        // An error vetoes visibility regardless, even with the ignore flag set.
        return isVisibleControls && playerStateHandler.errorState.value == ErrorState.NoError
    }
}

/*
 * On each call, tells whether the handler's player has reached a finished state, STOPPED or ENDED,
 * read at that moment.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

internal class PlayingStateProvider(private val handler: StbPlayerStateHandler) :
    Function0<Boolean> {

    override fun invoke(): Boolean {
        val currentPlayerState = handler.playerState.value.playerState
        // Any other player state value gives false.
        return currentPlayerState == MediaModel.PlayerState.STOPPED || currentPlayerState == MediaModel.PlayerState.ENDED
    }

}

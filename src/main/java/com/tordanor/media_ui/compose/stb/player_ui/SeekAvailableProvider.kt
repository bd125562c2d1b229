/*
 * On each call, returns the default seek-availability flag from the handler's player state as it
 * is at that moment.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

internal class SeekAvailableProvider(private val handler: StbPlayerStateHandler) :
    Function0<Boolean> {

    override fun invoke(): Boolean {
        val state = handler.playerState.value
        return state.isSeekAvailableByDefault
    }

}

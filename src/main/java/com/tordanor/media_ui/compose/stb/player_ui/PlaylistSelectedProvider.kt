/*
 * On each call, reports whether the handler's player description state equals Playlist; any other
 * description state gives false.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.media_ui.compose.entity.PlayerDescriptionState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

internal class PlaylistSelectedProvider(private val handler: StbPlayerStateHandler) :
    Function0<Boolean> {

    override fun invoke(): Boolean {
        return handler.playerDescriptionState.value == PlayerDescriptionState.Playlist
    }

}

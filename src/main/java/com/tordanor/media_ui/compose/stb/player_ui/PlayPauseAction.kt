/*
 * Callback that forwards one PlayPause media action to the handler each time it is invoked, and
 * keeps no state of its own.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

internal class PlayPauseAction(private val handler: StbPlayerStateHandler) : Function0<Unit> {

    override fun invoke() {
        handler.doMediaAction(MediaAction.PlayPause)
    }
}

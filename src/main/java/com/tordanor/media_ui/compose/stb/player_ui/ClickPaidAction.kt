/*
 * Wraps the handler in a no-argument callback that sends the ClickPaid media action to it each
 * time it is called.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

internal class ClickPaidAction(private val handler: StbPlayerStateHandler) : Function0<Unit> {

    override fun invoke() {
        handler.doMediaAction(MediaAction.ClickPaid)
    }
}

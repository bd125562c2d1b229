/*
 * On each call, reports whether the handler currently holds a player item, reading the value at
 * that moment.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

internal class CurrentItemPresentProvider(private val handler: StbPlayerStateHandler) :
    Function0<Boolean> {

    override fun invoke(): Boolean {
        return handler.currentPlayerItem.value != null
    }

}

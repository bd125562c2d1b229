/*
 * A key handler that never consumes anything, so every event passes on.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.ui.input.key.KeyEvent

object StbPlayerDefaultNoOpKeyLambda : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        //nothing
        return false
    }
}

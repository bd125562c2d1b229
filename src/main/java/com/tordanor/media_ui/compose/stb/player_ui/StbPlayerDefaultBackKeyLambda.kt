/*
 * Handles the Back key for the player. On key-down it returns the controls from Rewind to Full, or
 * hides any controls that are not already Gone by setting Gone(null). Every other key is left
 * unconsumed.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import com.tordanor.media_ui.compose.stb.ControlsHelper
import com.tordanor.media_ui.compose.stb.StbControlsState

import androidx.compose.ui.input.key.KeyEventType

class StbPlayerDefaultBackKeyLambda(private val visibleControlHelper: ControlsHelper) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean =
        if (keyEvent.key == Key.Back) {
            if (keyEvent.type == KeyEventType.KeyDown) {
                if (visibleControlHelper.controlsState.value == StbControlsState.Rewind) {
                    visibleControlHelper.updateControlsState(StbControlsState.Full)
                } else if (visibleControlHelper.controlsState.value !is StbControlsState.Gone) visibleControlHelper.updateControlsState(
                    StbControlsState.Gone(null)
                )
            }
            // Back is consumed on key-up as well as key-down, so the release never propagates to
            // other handlers even though only key-down changes state.
            true
        } else false
}

/*
 * Global key handler that maps the TV key to selecting recent channels and sends the
 * special-channel action for one further key.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_core.TvAction

class StbTvScreenUniqueGlobalKeyHandler(private val onAction:(Action) -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        var returnValue = false
        val currentKeyEvent = event.nativeKeyEvent
        // Both keys send their action on KeyDown only, yet return true for every event type, so
        // the release is consumed too; any other key returns false.
        when (Key(currentKeyEvent.keyCode)) {
            Key.Tv -> {
                if (event.type == KeyEventType.KeyDown) onAction(TvAction.SelectRecently)
                returnValue = true
            }
            // native key code 141 selects the special channel
            Key(141) -> {
                if (event.type == KeyEventType.KeyDown) onAction(TvAction.SelectSpecialChannel)
                returnValue = true
            }
        }
        return returnValue
    }
}

/*
 * Turns an Up key down into a return to the scrolling text and consumes it. Any other key, and any
 * key up, returns false, so it passes on to other handlers.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class StbToaScreenKeyLambda(
    private val returnToScrollLambda: () -> Unit
): (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        return handleKey(event)
    }

    private fun handleKey(event: KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyDown) {
            // Builds the key from the platform key code of the native event.
            when (Key(event.nativeKeyEvent.keyCode)) {
                Key.DirectionUp -> {
                    returnToScrollLambda()
                    return true
                }
                else -> return false
            }
        }
        return false
    }
}

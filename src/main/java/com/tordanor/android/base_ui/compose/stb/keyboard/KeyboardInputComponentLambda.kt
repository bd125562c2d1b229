package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// classId 0 and 1 handle key events, 2 and above handle keyboard actions.
class KeyboardInputComponentLambda(
    private val focusManager: FocusManager,
    private val classId: Int
) : (Any) -> Any {
    /**
     * An argument whose type does not match the classId branch throws ClassCastException.
     */
    override fun invoke(argument: Any): Any {
        when(classId) {
            // Ids 0 and 1 behave identically, as do 2 and every other value.
            0-> {
                return (argument as KeyEvent).nativeKeyEvent.handleKeyEvent()
            }
            1-> {
                return (argument as KeyEvent).nativeKeyEvent.handleKeyEvent()
            }
            2-> {
                // The cast only checks the type; the scope itself is never used.
                argument as KeyboardActionScope
                focusManager.moveFocus(FocusDirection.Down)
                return Unit
            }
            else -> {
                argument as KeyboardActionScope
                focusManager.moveFocus(FocusDirection.Down)
                return Unit
            }
        }
    }

    fun android.view.KeyEvent.handleKeyEvent(): Boolean {
        // Only a down-arrow key-down moves focus down and reports the event as consumed.
        // Key-up and other event types return false without moving focus.
        return if (KeyEvent(this).type == KeyEventType.KeyDown && Key(keyCode) == Key.DirectionDown) {
            focusManager.moveFocus(FocusDirection.Down)
            true
        } else {
            false
        }
    }
}

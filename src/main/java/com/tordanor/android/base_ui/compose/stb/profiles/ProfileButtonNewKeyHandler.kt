/*
 * Consumes horizontal D-pad presses: invoke returns invokeKey's Boolean for a KeyEvent and Unit
 * for any other argument.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class ProfileButtonNewKeyHandler : (Any) -> Any {

    override fun invoke(argument: Any): Any {
        return when (argument) {
            is KeyEvent -> {
                invokeKey(argument)
            }

            is FocusRequester -> Unit

            else -> Unit
        }
    }

    // Consumes left and right key presses
    fun invokeKey(event: KeyEvent): Boolean {
        // Only key-down events can be consumed: Right returns true on its down event but false on
        // its up event, and other keys return false.
        return if (event.type == KeyEventType.KeyDown) {
            // Builds a Compose Key from the native key code so it can be compared with the Key
            // constants.
            val key = Key(event.nativeKeyEvent.keyCode)
            when {
                key == Key.DirectionRight -> {
                    true
                }

                key == Key.DirectionLeft -> {
                    true
                }

                else -> {
                    false
                }
            }
        } else false
    }

}

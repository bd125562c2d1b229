/*
 * Key-event predicate with two shared instances in its companion: id 0 matches right-direction
 * keys and id 1 matches releases of the left-direction key.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

private class KeyEventPredicate(val classId: Int) : Function1<KeyEvent, Boolean> {
    private companion object {
        val LEFT_KEY_INSTANCE = KeyEventPredicate(1)
        private val INSTANCE = KeyEventPredicate(0)
    }

    // classId 0 matches DirectionRight; any other id matches DirectionLeft events that are not key-down
    override fun invoke(event: KeyEvent): Boolean {
        when (classId) {
            // Event type is not checked here, so both the down and the up event of DirectionRight
            // match.
            0 -> return event.key == Key.DirectionRight
            else -> {
                // Enter and DirectionCenter are rejected first; for DirectionLeft, only events
                // whose type is not KeyDown, such as KeyUp, return true.
                return if (event.key == Key.Enter ||
                    event.key == Key.DirectionCenter
                ) {
                    false
                } else if (event.key == Key.DirectionLeft) {
                    event.type != KeyEventType.KeyDown
                } else {
                    false
                }
            }
        }
    }
}

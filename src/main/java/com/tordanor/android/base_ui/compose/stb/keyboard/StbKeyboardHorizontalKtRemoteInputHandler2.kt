package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

// classId selects which of the merged lambda bodies runs.
class StbKeyboardHorizontalKtRemoteInputHandler2(
    private val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * True only for a key-down of the given direction; key-up and every other key give false.
     */
    fun invoke(event: KeyEvent): Boolean = when(classId) {
        6 -> {
            event.key == Key.DirectionDown && event.type == KeyEventType.KeyDown
        }
        else -> {
            event.key == Key.DirectionUp && event.type == KeyEventType.KeyDown
        }
    }

    override fun invoke(p0: Any?): Any? = when(classId) {
        0 -> {
            // Cast only, with no effect: a null or non-String argument throws, anything else
            // returns Unit.
            p0 as String

            Unit
        }

        1 -> {
            (p0 as FocusProperties).canFocus = false

            Unit
        }

        2 -> {
            p0 as String

            Unit
        }

        3 -> {
            p0 as Boolean

            Unit
        }

        4 -> {
            (p0 as DrawScope).drawCircle(color = Color.White)

            Unit
        }

        5 -> {
            p0 as Boolean

            Unit
        }

        // Cases 6 and else go to the Boolean overload; a non-KeyEvent argument throws
        // ClassCastException.
        6 -> invoke(p0 as KeyEvent)
        else -> invoke(p0 as KeyEvent)
    }
}

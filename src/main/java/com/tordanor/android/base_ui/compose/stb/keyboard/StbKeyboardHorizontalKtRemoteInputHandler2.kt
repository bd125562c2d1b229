/*
 * Dispatches on classId to one of several small callbacks: key filters that report whether a
 * remote press is a key-down on Down or Up, a setter that makes a focus target unfocusable, a
 * white circle drawer, and handlers that only cast their argument.
 */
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
     * Id 6 tests for DirectionDown and every other id tests DirectionUp; only KeyDown counts, so
     * key-up events return false.
     */
    fun invoke(event: KeyEvent): Boolean = when(classId) {
        6 -> {
            event.key == Key.DirectionDown && event.type == KeyEventType.KeyDown
        }
        else -> {
            event.key == Key.DirectionUp && event.type == KeyEventType.KeyDown
        }
    }

    override fun invoke(argument: Any?): Any? = when(classId) {
        0 -> {
            // Ids 0, 2, 3 and 5 only cast and return Unit, so an argument of the wrong type throws
            // ClassCastException.
            argument as String

            Unit
        }

        1 -> {
            (argument as FocusProperties).canFocus = false

            Unit
        }

        2 -> {
            argument as String

            Unit
        }

        3 -> {
            argument as Boolean

            Unit
        }

        // drawCircle's default radius and center come from the draw area's size.
        4 -> {
            (argument as DrawScope).drawCircle(color = Color.White)

            Unit
        }

        5 -> {
            argument as Boolean

            Unit
        }

        // Id 6 and any id not listed above route to the KeyEvent overload, whose Boolean comes
        // back as Any?.
        6 -> invoke(argument as KeyEvent)
        else -> invoke(argument as KeyEvent)
    }
}

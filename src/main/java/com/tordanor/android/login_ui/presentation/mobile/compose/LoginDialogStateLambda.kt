/*
 * Holds an integer selector and one shared Compose MutableState, and acts as a zero-argument
 * callback whose effect depends on that selector. Selector 19 reads the state as FocusItemValues,
 * and any value outside 0..28 reads it as MediaItemModel. Every other selector writes a fixed
 * value through setState and returns Unit. One MutableState<Any?> can hold booleans,
 * TextFieldValue objects or those models, so the selector must match the type actually held, or
 * the casts throw ClassCastException.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.FocusItemValues
import com.tordanor.android.login_ui.presentation.mobile.compose.accountScreens.showInfoMessage
import com.tordanor.media_ui.compose.MediaItemModel

// classId selects which state update (or state read) this callback performs
class LoginDialogStateLambda(
    private val classId: Int,
    private val state: MutableState<Any?>,
) : () -> Any? {

    override fun invoke(): Any? {
        // setState returns Unit, so each write branch makes invoke return Unit rather than the new
        // value.
        return when (classId) {
            0 -> setState()
            1 -> setState()
            2 -> setState()
            3 -> setState()
            4 -> setState()
            5 -> setState()
            6 -> setState()
            7 -> setState()
            8 -> setState()
            9 -> setState()
            10 -> setState()
            11 -> setState()
            12 -> setState()
            13 -> setState()
            14 -> setState()
            15 -> setState()
            16 -> setState()
            17 -> setState()
            18 -> setState()
            19 -> state.value as FocusItemValues
            20 -> setState()
            21 -> setState()
            22 -> setState()
            23 -> setState()
            24 -> setState()
            25 -> setState()
            26 -> setState()
            27 -> setState()
            28 -> setState()
            else -> state.value as MediaItemModel
        }
    }

    private fun setState() {
        when (classId) {
            0 -> state.value = false
            // Resets the field to a leading plus sign with the cursor at offset 1, just after it,
            // so typing continues past the symbol.
            1 -> state.value =
                TextFieldValue(
                    text = "+",
                    selection = TextRange(1),
                )

            2 -> state.value = TextFieldValue(text = "")
            3 -> state.value = true
            4 -> state.value = false
            5 -> state.value = true
            6 -> state.value = TextFieldValue(text = "")
            7 -> state.value = TextFieldValue(text = "")
            8 -> state.value = true
            // The cast to MutableState<Boolean> is unchecked, so it passes here even if the state
            // holds another type; a mismatch only fails later, when a Boolean is read. Selector 10
            // does the same.
            9 -> showInfoMessage(state as MutableState<Boolean>)
            10 -> showInfoMessage(state as MutableState<Boolean>)
            // Clears the flag only when it is true and leaves a false value as it is; a null or
            // non-Boolean value makes the cast throw. Selector 16 behaves the same way.
            11 -> if (state.value as Boolean)
                state.value = false

            12 -> state.value = false
            13 -> state.value = false
            14 -> state.value = false
            15 -> state.value = false
            16 -> if (state.value as Boolean)
                state.value = false

            17 -> state.value = false
            18 -> state.value = false
            20 -> state.value = true
            21 -> state.value = false
            22 -> state.value = true
            23 -> state.value = true
            24 -> state.value = false
            25 -> state.value = false
            26 -> state.value = false
            // Selector 28 falls to the else branch below and also sets true; 19 and values outside
            // 0..28 never reach setState.
            27 -> state.value = true
            else -> state.value = true
        }
    }

}

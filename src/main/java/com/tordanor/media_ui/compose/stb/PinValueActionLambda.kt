/*
 * Edits a PIN of up to four characters held in Compose state, taking Add or Minus actions of one
 * of two PinInputAction types chosen by classId. Reads come from pinValueDerived and writes go to
 * pinValue, and any input first clears a shown error.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private class PinValueActionLambda(
    val isErrorInput: MutableState<Boolean>,
    val pinValueDerived: State<String>,
    val pinValue: MutableState<String>,
    val classId: Int
) : Function1<Any, Unit> {
    override fun invoke(clickAction: Any) {
        when (classId) {
            0 -> {
                clickAction as PinInputAction
                if (isErrorInput.value) isErrorInput.value = false
                when (clickAction) {
                    is PinInputAction.Add -> {
                        // Appending happens only while fewer than four characters are held, so
                        // "123" plus "4" becomes "1234" and any further digits are ignored.
                        if (pinValueDerived.value.length < 4) pinValue.value =
                            pinValueDerived.value.plus(clickAction.string)
                    }

                    is PinInputAction.Minus -> {
                        // Removing a character needs one to three characters held, so "12" becomes
                        // "1" while a four-character value stays as it is.
                        if (pinValueDerived.value.isNotEmpty() && pinValueDerived.value.length < 4) pinValue.value =
                            pinValueDerived.value.dropLast(1)
                    }
                }
            }

            else -> {
                clickAction as com.tordanor.android.base_ui.compose.stb.PinInputAction
                if (isErrorInput.value) isErrorInput.value = false
                when (clickAction) {
                    is com.tordanor.android.base_ui.compose.stb.PinInputAction.Add -> {
                        if (pinValueDerived.value.length < 4) pinValue.value =
                            pinValueDerived.value.plus(clickAction.string)
                    }

                    is com.tordanor.android.base_ui.compose.stb.PinInputAction.Minus -> {
                        if (pinValueDerived.value.isNotEmpty() && pinValueDerived.value.length < 4) pinValue.value =
                            pinValueDerived.value.dropLast(1)
                    }
                }
            }
        }
    }
}

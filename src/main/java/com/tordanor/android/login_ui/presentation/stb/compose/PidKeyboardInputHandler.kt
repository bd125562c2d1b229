/*
 * Takes keyboard output for the PID field. Null or empty data opens the keyboard, and any other
 * text is appended to pidString and written back to the keyboard controller so both copies match.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController

internal class PidKeyboardInputHandler(
    private val showKeyboard: () -> Unit,
    private val keyboardController: StbKeyboardController,
    private val keyboardFieldType: KeyboardFieldType.PID,
    private val maxChars: Int,
    private val checkPidBlackList: (String) -> Unit,
    private val pidString: MutableState<String>,
    private val pidError: MutableState<Boolean>,
) : (String?) -> Unit {

    override fun invoke(data: String?) {
        if (data.isNullOrEmpty()) {
            showKeyboard.invoke()
        } else {
            pidString.value += data
            keyboardController.updateFieldData(pidString.value, keyboardFieldType)
            // Only a full-length value is checked, so with maxChars 3, typing "3" after "12" runs
            // the check on "123", while shorter values just clear the error.
            if (pidString.value.length == maxChars)
                checkPidBlackList(pidString.value)
            else
                pidError.value = false
        }
    }
}

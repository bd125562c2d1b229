/*
 * Acts as the click handler for one password field and is used directly as a (Boolean) -> Unit. On
 * true it removes the last character from the MutableState it holds, writes the result to the
 * keyboard controller under its field type, and reruns the submit check. On false it calls
 * showKeyboard with the field type and a label resource. classId chooses which field type and
 * label are used, and the MutableState is whichever one the caller supplies, whatever its name.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.thundernettvgo.android.R

// classId 0 serves the new password field, any other value the confirm password field
class StbLoginNewPasswordFieldClick(
    val classId: Int,
    val keyboardController: StbKeyboardController,
    val checkSubmitEnabled: () -> Unit,
    val showKeyboard: (KeyboardFieldType, Int, Int) -> Unit,
    val newPasswordString: MutableState<String>,
) : (Boolean) -> Unit {

    // true removes the last character, false opens the keyboard for the field
    override fun invoke(keyValue: Boolean) {
        if (classId == 0) {
            with(KeyboardFieldType.Password) {
                if (keyValue) {
                    // dropLast(1) turns "abc" into "ab" and leaves an empty string empty, so
                    // repeated presses stop at "".
                    newPasswordString.value = newPasswordString.value.dropLast(1)
                    keyboardController.updateFieldData(newPasswordString.value, KeyboardFieldType.Password)
                    checkSubmitEnabled.invoke()
                } else {
                    // Inside with, this is KeyboardFieldType.Password, and the same label resource
                    // is passed for both Int parameters.
                    showKeyboard(
                        this,
                        R.string.stb_v3_new_password_label_text,
                        R.string.stb_v3_new_password_label_text
                    )
                }
            }
        } else {
            with(KeyboardFieldType.ConfirmPassword) {
                if (keyValue) {
                    // Same removal as above, but the controller stores the text under
                    // ConfirmPassword.
                    newPasswordString.value = newPasswordString.value.dropLast(1)
                    keyboardController.updateFieldData(newPasswordString.value, KeyboardFieldType.ConfirmPassword)
                    checkSubmitEnabled.invoke()
                } else {
                    showKeyboard(
                        this,
                        R.string.stb_v3_password_confirm_label_text,
                        R.string.stb_v3_password_confirm_label_text
                    )
                }
            }
        }
    }
}

/*
 * Sets up and shows the numeric on-screen keyboard with PID as its active field type. It uses the
 * same label and hint strings that the PID login screen shows above and inside its input, so both
 * texts match.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.tordanor.android.base_ui.compose.stb.keyboard.KeyboardType
import com.thundernettvgo.android.R

internal class ShowPidKeyboardAction(
    private val keyboardController: StbKeyboardController
) : () -> Unit {

    override fun invoke() {
        keyboardController.setupAndShowKeyboard(
            type = KeyboardType.NUMS,
            activeFieldType = KeyboardFieldType.PID,
            keyboardLabelText = R.string.stb_v3_enter_pid_label_text,
            keyboardHintText = R.string.stb_v3_enter_pid_hint_text
        )
    }
}

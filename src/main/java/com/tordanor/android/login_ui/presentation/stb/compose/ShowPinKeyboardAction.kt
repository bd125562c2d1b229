package com.tordanor.android.login_ui.presentation.stb.compose

import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.tordanor.android.base_ui.compose.stb.keyboard.KeyboardType
import com.thundernettvgo.android.R

internal class ShowPinKeyboardAction(
    private val keyboardController: StbKeyboardController
) : () -> Unit {

    /**
     * This also targets KeyboardFieldType.PID. It differs from the PID keyboard action only in its
     * title and hint strings.
     */
    override fun invoke() {
        keyboardController.setupAndShowKeyboard(
            type = KeyboardType.NUMS,
            activeFieldType = KeyboardFieldType.PID,
            keyboardLabelText = R.string.stb_login_hint_pin_code,
            keyboardHintText = R.string.enter_pin_code
        )
    }
}

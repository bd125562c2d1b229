package com.tordanor.android.login_ui.presentation.stb.compose

import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.tordanor.android.base_ui.compose.stb.keyboard.KeyboardType
import com.thundernettvgo.android.R

internal class ShowPinKeyboardAction(
    private val keyboardController: StbKeyboardController
) : () -> Unit {

    /**
     * Opens the numeric keyboard bound to the PIN code field, which the PIN entry form reads.
     */
    override fun invoke() {
        keyboardController.setupAndShowKeyboard(
            type = KeyboardType.NUMS,
            activeFieldType = KeyboardFieldType.PinCode,
            keyboardLabelText = R.string.stb_login_hint_pin_code,
            keyboardHintText = R.string.enter_pin_code
        )
    }
}

/*
 * Callback that asks the keyboard controller to update keyboard visibility and holds no state of
 * its own between calls.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import com.tordanor.android.base_ui.compose.stb.StbKeyboardController

internal class ToggleKeyboardVisibilityAction(
    private val keyboardController: StbKeyboardController
) : () -> Unit {

    override fun invoke() {
        keyboardController.updateKeyboardVisibility()
    }
}

/*
 * Reports whether the set-top keyboard is shown by reading the controller's keyboard state afresh
 * on every call.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import com.tordanor.android.base_ui.compose.stb.StbKeyboardController

internal class KeyboardVisibleQuery(
    private val keyboardController: StbKeyboardController
) : () -> Boolean {

    override fun invoke(): Boolean {
        return keyboardController.keyboardState.value.isVisible
    }
}

/*
 * Callable object that sends LoginAction.BackAction through the supplied callback each time it is
 * invoked.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.login.LoginAction

class StbLoginByQrBackAction(
    private val onActionFunc: (LoginAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onActionFunc(LoginAction.BackAction)
    }
}

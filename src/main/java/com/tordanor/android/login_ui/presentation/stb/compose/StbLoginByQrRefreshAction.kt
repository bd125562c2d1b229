/*
 * Callable that sends RefreshQRCodeAction(true), unlike the timed refreshes in this package, which
 * use the default argument.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.login.LoginAction

class StbLoginByQrRefreshAction(
    private val onActionFunc: (LoginAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onActionFunc.invoke(LoginAction.RefreshQRCodeAction(true))
    }
}

/*
 * Callable that sends SelectUswPasStateAction with a null argument through the action callback
 * each time it is invoked.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.login.LoginAction

class StbLoginByQrSelectPasAction(
    private val onActionFunc: (LoginAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onActionFunc(LoginAction.SelectUswPasStateAction(null))
    }
}

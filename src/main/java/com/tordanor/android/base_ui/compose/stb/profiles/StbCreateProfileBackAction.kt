/*
 * Adapts a LoginAction click handler into a no-argument callback that always sends BackAction.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import com.tordanor.android.base_core.domain.login.LoginAction

internal class StbCreateProfileBackAction(val clickAction: (LoginAction) -> Unit) : () -> Unit {
    override fun invoke() {
        clickAction(LoginAction.BackAction)
    }
}

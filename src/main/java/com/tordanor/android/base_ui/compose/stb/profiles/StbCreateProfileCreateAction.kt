/*
 * Wraps a LoginAction handler and a profile-name state into a no-argument callback that submits
 * the name.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.login.LoginAction

internal class StbCreateProfileCreateAction(val clickAction: (LoginAction) -> Unit, val profileNameString: MutableState<String>) : () -> Unit {
    override fun invoke() {
        // The name is read at click time and trimmed, so "  Kids  " is sent as "Kids".
        clickAction(LoginAction.OnCreateProfileAction(profileNameString.value.trim()))
    }
}

/*
 * Adapts the login view model to a (String) -> Unit callback that turns an entered profile name
 * into a create-profile action for onAction, with no check on the name, so an empty string is
 * forwarded as it is.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel

class CreateProfileLambda(
    private val loginViewModel: MobileLoginViewModel,
) : (String) -> Unit {

    override fun invoke(profileName: String) {
        loginViewModel.onAction(
            LoginAction.OnCreateProfileAction(
                profileName
            )
        )
    }
}

/*
 * Adapts the login view model to a plain (Profile) -> Unit callback: each call wraps the chosen
 * profile in a choose-profile action and passes it to onAction.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel

class ChooseProfileLambda(
    private val loginViewModel: MobileLoginViewModel,
) : (Profile) -> Unit {

    override fun invoke(profile: Profile) {
        loginViewModel.onAction(LoginAction.OnChooseProfileAction(profile))
    }

}

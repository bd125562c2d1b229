/*
 * Turns an entered security code into a login action. The domain state captured at construction
 * supplies the pid, user name, password and link code, and the typed text becomes the SMS code,
 * with no email code and sendEmail false.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import android.content.Context
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel

class SecurityCodeLambda(
    private val loginViewModel: MobileLoginViewModel,
    private val state: LoginDomainState,
) : (String, Context) -> Unit {

    override fun invoke(text: String, context: Context) {
        // The captured state must be the SecurityCode variant when the callback runs; any other
        // LoginDomainState makes this cast throw ClassCastException.
        val state = state as LoginDomainState.SecurityCode
        val action = LoginAction.OnLoginAction(
            pid = state.pid,
            user = state.userName,
            psw = state.psw,
            lincCode = state.lincCode,
            smsCode = text,
            emailCode = null,
            sendEmail = false,
        )
        loginViewModel.onAction(action)
    }

}

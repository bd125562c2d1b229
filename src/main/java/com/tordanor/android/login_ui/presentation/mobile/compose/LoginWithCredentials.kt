/*
 * Adapts the view model to a (Context, String, String) callback, passing the name and password
 * texts as the named login and password arguments of loginProcess.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import android.content.Context
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel

class LoginWithCredentials(private val loginViewModel: MobileLoginViewModel) :
    (Context, String, String) -> Unit {

    override fun invoke(context: Context, textName: String, textPassword: String) {
        loginViewModel.loginProcess(context, login = textName, password = textPassword)
    }
}

/*
 * Routes text typed into a login field, together with a Context, to the view model's loginProcess.
 * Selector 0 passes the text as the second positional argument, and any other selector passes it
 * by name as smsCode.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import android.content.Context
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel

class LoginInputHandler(
    private val classId: Int,
    private val loginViewModel: MobileLoginViewModel,
) : (String, Context) -> Unit {

    override fun invoke(text: String, context: Context) {
        // Both branches call invokeEmpty; the actual split by selector happens there.
        when (classId) {
            0 -> invokeEmpty(context, text)
            else -> invokeEmpty(context, text)
        }
    }

    private fun invokeEmpty(
        context: Context,
        text: String,
    ) {
        when (classId) {
            0 -> loginViewModel.loginProcess(context, text)
            else -> loginViewModel.loginProcess(context, smsCode = text)
        }
    }

}

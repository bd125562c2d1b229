/*
 * Handles a sign-up click by picking one of three routes from the app config's system provider,
 * checked in order. It either opens the in-app web redirect URL in BrowserActivity, shows the
 * QR/web redirect dialog, or sends an in-app registration action to the view model. The first
 * enabled flag wins, so when QR registration is on, the web-redirect flag is never consulted. The
 * Context given at construction is used both to start the activity and to build the dialog.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.login.InAppRegistration
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_ui.BrowserActivity
import com.tordanor.android.base_ui.mobile.SignUpQRWebRedirectDialogMobile
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel

class SignUpClick(
    private val context: Context,
    private val loginViewModel: MobileLoginViewModel,
) : () -> Unit {

    override fun invoke() {
        if (AppConfigProvider.config.systemProvider.isQRCodeRegistrationEnable()) {
            val redirectUrl = AppConfigProvider.config.systemProvider.inAppWebRedirectUrl()

            val intent = Intent(context, BrowserActivity::class.java)
            // The redirect URL is passed under the "link" extra key.
            intent.putExtra("link", redirectUrl)
            context.startActivity(intent)

        } else if (AppConfigProvider.config.systemProvider.isSignUpRedirectToWebEnable()) {
            val mDialog: Dialog = SignUpQRWebRedirectDialogMobile(context)
            // A transparent window background replaces the window's default one, so only the
            // dialog's own content is drawn.
            mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mDialog.show()
        } else {
            // Fallback when neither flag is enabled: registration stays in the app, starting from
            // SelectBeginStateAction.
            loginViewModel.onAction(
                LoginAction.InAppRegistrationAction(InAppRegistration.SelectBeginStateAction)
            )
        }
    }
}

/*
 * Shows a full-screen, cancelable dialog with a tappable sign-up web link and a button that closes
 * it. onCreate drops the title bar, inflates the layout, stretches the window to the display size,
 * then reads the link address from the application's systemProvider. A non-empty address is shown
 * as an underlined HTML anchor; a null or empty one hides the link view.
 */
package com.tordanor.android.base_ui.mobile

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import com.tordanor.android.base_core.StringExtensionKt
import com.tordanor.android.base_ui.di.AppTordanor
import com.thundernettvgo.android.R

class SignUpQRWebRedirectDialogMobile(context: Context) : Dialog(context, true, null as DialogInterface.OnCancelListener?) {

    var dialogItemLink: AppCompatTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.mobile_signup_web_redirect_dialog)

        val window: Window? = window
        window?.setLayout(context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels)

        dialogItemLink = findViewById<AppCompatTextView>(R.id.mobile_sign_up_redirect_to_web_dialog_link)
        // Throws ClassCastException if the application is not AppTordanor.
        val systemProvider = (context.applicationContext as AppTordanor).systemProvider
        val signUpRedirectToWebUrl = systemProvider.signUpRedirectToWebUrl

        if (!signUpRedirectToWebUrl.isNullOrEmpty()) {
            val linkForSetTo = "<u><a href=\"$signUpRedirectToWebUrl\">$signUpRedirectToWebUrl</a></u>"
            dialogItemLink?.text = StringExtensionKt.toSpanned(linkForSetTo)
            // LinkMovementMethod makes the anchor respond to taps; without it the span would show
            // but do nothing.
            dialogItemLink?.movementMethod = LinkMovementMethod.getInstance()
        } else {
            dialogItemLink?.visibility = View.GONE
        }
        findViewById<AppCompatTextView>(R.id.mobile_sign_up_redirect_to_web_dialog_positive_btn)?.setOnClickListener {
            dismiss()
        }
    }
}

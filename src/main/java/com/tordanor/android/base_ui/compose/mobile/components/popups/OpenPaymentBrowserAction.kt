/*
 * Opens the payment link in a browser through BrowserActivity.tryBrowser and then runs onCancel.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

import android.content.Context

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_ui.BrowserActivity

class OpenPaymentBrowserAction(
    private val context: Context,
    private val onCancel: () -> Unit,
    private val link: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // link.value is read when the action fires, so the link most recently written by a refresh
        // action is the one opened.
        openBrowser(context, onCancel, link.value)
    }

    private fun openBrowser(context: Context, onCancel: () -> Unit, link: String) {
        BrowserActivity.tryBrowser(context, link)
        onCancel()
    }
}

/*
 * Focus-change callback that asks its FocusRequester for focus on every call, ignoring the Boolean
 * argument and any exception the request throws.
 */
package com.tordanor.android.base_ui.compose.stb.base_details_screen

import androidx.compose.ui.focus.FocusRequester

class StbBaseDetailsGridFocusOnChange(val requester: FocusRequester) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        try {
            requester.requestFocus()
        } catch (e: java.lang.Exception) {
            // a failed focus request is ignored
        }
    }
}

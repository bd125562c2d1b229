/*
 * Accepts text of 1 to 60 characters inclusive, so empty or 61-character input fails.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

object MobileLoginTextInputValidator : ((String) -> Boolean) {
    override fun invoke(text: String): Boolean {
        val length = text.length
        return length in 1..60
    }
}

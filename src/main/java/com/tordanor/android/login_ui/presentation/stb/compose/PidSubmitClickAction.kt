/*
 * Submit handler that passes the current PID text and context to clickAction only when the text
 * has exactly maxChars characters; any other length does nothing.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import android.content.Context
import androidx.compose.runtime.MutableState

internal class PidSubmitClickAction(
    private val maxChars: Int,
    private val clickAction: (String, Context) -> Unit,
    private val context: Context,
    private val pidString: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        if (pidString.value.length == maxChars) {
            clickAction.invoke(pidString.value, context)
        }
    }
}

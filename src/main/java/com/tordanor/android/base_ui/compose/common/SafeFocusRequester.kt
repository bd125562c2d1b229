package com.tordanor.android.base_ui.compose.common

import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.qa.QAUtils

/** Requests focus; if that throws (the target is not attached yet), the error is logged as non-fatal instead of crashing the screen. */
fun FocusRequester.saveRequest() {
    try {
        requestFocus()
    } catch (e: Exception) {
        QAUtils.CrashLoggerUtils.sendNonFatalThrowable(e)
    }
}

/*
 * Personalizes the runtime only when it is not yet personalized, logs completion either way, and
 * reports any thrown error as non-fatal instead of rethrowing it.
 */
package com.tordanor.media_ui.presentation

import android.util.Log

import com.intertrust.wasabi.ErrorCodeException
import com.intertrust.wasabi.jni.Runtime
import com.tordanor.android.base_core.qa.QAUtils

suspend fun personalizeLibrary() {
    try {
        if (!Runtime.isPersonalized()) {
            ErrorCodeException.checkResult(Runtime.personalize(null))
        }
        Log.i("SDK Initialization ", "Personalization Completed")
    } catch (e: Throwable) {
        QAUtils.CrashLoggerUtils.sendNonFatalThrowable(e)
    }
}

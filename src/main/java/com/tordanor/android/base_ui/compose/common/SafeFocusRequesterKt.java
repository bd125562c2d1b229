/*
 * Requests focus through a FocusRequester and, if the request throws, sends the exception to the
 * QA crash logger as non-fatal instead of letting it propagate.
 */
package com.tordanor.android.base_ui.compose.common;

import androidx.compose.ui.focus.FocusRequester;

import com.tordanor.android.base_core.qa.QAUtils;

import kotlin.jvm.internal.Intrinsics;

public abstract class SafeFocusRequesterKt {
    public static final void saveRequest(FocusRequester focusRequester) {
        Intrinsics.checkNotNullParameter(focusRequester, "<this>");
        try {
            focusRequester.focus$ui_release();
        } catch (Exception e) {
            // Only Exception subclasses are caught here; Errors still propagate to the caller.
            QAUtils.CrashLoggerUtils.INSTANCE.sendNonFatalThrowable(e);
        }
    }
}

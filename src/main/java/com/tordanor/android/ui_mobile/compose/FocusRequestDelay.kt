package com.tordanor.android.ui_mobile.compose

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.android.awaitFrame

class FocusRequestDelay (
    private val requester: FocusRequester,
) {
    /**
     * Requests focus at most once per call, one frame later.
     */
    suspend fun run() {
        // Wait one frame so the focus target is attached before requesting focus
        awaitFrame()
        requester.requestFocus()
    }
}

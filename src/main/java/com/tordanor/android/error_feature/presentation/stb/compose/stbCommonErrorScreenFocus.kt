package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.android.awaitFrame

suspend fun stbCommonErrorScreenFocus(focusRequester: FocusRequester) {
    // Wait one frame so the focus target is laid out before requesting focus
    awaitFrame()
    // Any exception from requestFocus is swallowed, so a failed focus request never crashes the
    // screen.
    try {
        focusRequester.requestFocus()
    } catch (_: Exception) {
    }
}

package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.ui.focus.FocusRequester

/**
 * Moves focus to [focusRequester] when [isChangePidVisible] is true,
 * to [exitFocusRequester] otherwise. Failures to focus are ignored.
 */
fun focusGeoblockRequester(
    isChangePidVisible: Boolean,
    focusRequester: FocusRequester,
    exitFocusRequester: FocusRequester,
) {
    // Only the chosen target is requested; a failure does not move focus to the other requester.
    try {
        if (isChangePidVisible) {
            focusRequester.requestFocus()
        } else {
            exitFocusRequester.requestFocus()
        }
    } catch (_: Exception) {
        // Target not attached yet; ignored.
    }
}

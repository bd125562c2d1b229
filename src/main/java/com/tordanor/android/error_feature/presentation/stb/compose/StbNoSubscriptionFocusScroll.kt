/*
 * Waits one frame so the scroll content has been laid out. Then it focuses the scrollable text if
 * that text can still scroll forward. Otherwise, or if requesting focus throws, it focuses
 * requester.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.android.awaitFrame

internal suspend fun focusNoSubscriptionRequesters(
    scrollState: ScrollState,
    requester: FocusRequester,
    scrollableTextRequester: FocusRequester,
) {
    awaitFrame()

    try {
        if (!scrollState.canScrollForward) {
            requester.requestFocus()
            return
        }

        if (scrollState.canScrollForward) {
            scrollableTextRequester.requestFocus()
        } else {
            if (scrollState.canScrollForward) {
                scrollableTextRequester.requestFocus()
            }
        }
    } catch (_: Exception) {
        requester.requestFocus()
    }
}

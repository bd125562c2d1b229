/*
 * Suspends until the next frame, then requests focus on this requester.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.android.awaitFrame

suspend fun FocusRequester.requestFocusOnNextFrame() {
    awaitFrame()

    requestFocus()
}

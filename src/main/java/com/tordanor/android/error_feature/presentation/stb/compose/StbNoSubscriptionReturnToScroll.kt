/*
 * Gives focus back to the scrollable text. If the text is scrolled down, it also launches a
 * coroutine in scope that animates it up by one basicStep. A failed focus request is ignored, so
 * the scroll still runs.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StbNoSubscriptionReturnToScroll(
    private val scrollableTextRequester: FocusRequester,
    private val scrollState: ScrollState,
    private val scope: CoroutineScope,
    private val basicStep: Float,
) : () -> Unit {
    override fun invoke() {
        try {
            scrollableTextRequester.requestFocus()
        } catch (_: Exception) {
        }

        if (scrollState.canScrollBackward) {
            scope.launch {
                scrollBackStep(scrollState, basicStep)
            }
        }
    }
}

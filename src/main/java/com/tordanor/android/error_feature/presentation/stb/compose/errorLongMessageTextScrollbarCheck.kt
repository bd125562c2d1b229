/*
 * Shows the scroll-down hint only when the content overflows, and reports reaching the end.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

fun errorLongMessageTextScrollbarCheck(scrollState: ScrollState, isAtBottom: Boolean, onScrollToEnd: (Boolean) -> Unit, showScrollDown: MutableState<Boolean>) {
    showScrollDown.value = scrollState.maxValue > 0
    // Content that fits (maxValue 0) counts as read to the end; false is never reported.
    if (scrollState.maxValue == 0 || isAtBottom) {
        onScrollToEnd.invoke(true)
    }
}

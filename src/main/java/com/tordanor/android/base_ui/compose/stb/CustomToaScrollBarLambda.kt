package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable

/**
 * Holds the scroll state; invoking it draws CustomToaScrollBar bound to it.
 */
class CustomToaScrollBarLambda(
    private val scrollState: ScrollState,
    ) {
      @Composable
    operator fun invoke(){
        CustomToaScrollBar(scrollState = scrollState)
    }
}

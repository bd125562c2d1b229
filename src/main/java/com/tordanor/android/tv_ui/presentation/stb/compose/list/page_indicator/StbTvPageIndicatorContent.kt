/*
 * Wraps a call to StbTvPageIndicatorContent in a composable lambda that captures the page, the
 * navigation flags and the interaction source, so the content can be passed around as a value.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.list.page_indicator

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable

fun stbTvPageIndicatorContent(
    currentPage: Int,
    isHasNext: Boolean,
    isHasPrev: Boolean,
    source: MutableInteractionSource
): @Composable () -> Unit = {
    StbTvPageIndicatorContent(
        currentPage,
        isHasNext,
        isHasPrev,
        source
    )
}

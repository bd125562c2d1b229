/*
 * Wraps StbTvListShimmerRowItems in a composable lambda that captures the item width, height and
 * color.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

fun stbTvListShimmerRowItemsContent(
    width: Dp,
    height: Dp,
    color: Color
): @Composable () -> Unit = {
    StbTvListShimmerRowItems(width, height, color)
}

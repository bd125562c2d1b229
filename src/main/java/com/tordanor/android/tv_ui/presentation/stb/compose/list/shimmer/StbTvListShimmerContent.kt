/*
 * Wraps StbTvListShimmer in a composable lambda that captures its modifier and shimmer controller.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

fun stbTvListShimmerContent(modifier: Modifier, shimmerController: ShimmerController): @Composable () -> Unit = {
    StbTvListShimmer(modifier, shimmerController)
}

/*
 * Draws the loading placeholder for the list: a translucent white bar, a gap, then six placeholder
 * rows, all stacked from the top-left of the enclosing BoxWithConstraints. Row items are sized
 * from the screen height, and their width follows a 16:9 ratio.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/**
 * The sizes are remembered without keys, so they are computed on first composition only. For
 * example, a screen height of 1080 dp gives items 216 dp high and 384 dp wide.
 */
internal val `lambda-1`: @Composable BoxWithConstraintsScope.() -> Unit = {
    val color = Color.White
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    val height = remember { screenHeightDp * 0.2f }
    val width = remember { 16f / 9 * height }

    Column(
        modifier = Modifier
            .align(Alignment.TopStart)
            .fillMaxWidth(fraction = 1f)
            .padding(top = getAppDimens().value80dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A header-sized placeholder block, drawn at 0.3 alpha on the same white used for the
        // rows.
        Box(
            modifier = Modifier
                .width(getAppDimens().value701dp)
                .height(getAppDimens().value88dp)
                .background(
                    color = color.copy(alpha = 0.3f),
                    shape = RoundedCornerShape(getAppDimens().value12dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {}
        Spacer(modifier = Modifier.size(getAppDimens().value80dp))
        // Six identical rows, each given the same computed width and height and the same color.
        StbTvListShimmerRowItems(width = width.dp, height = height.dp, color = color)
        StbTvListShimmerRowItems(width = width.dp, height = height.dp, color = color)
        StbTvListShimmerRowItems(width = width.dp, height = height.dp, color = color)
        StbTvListShimmerRowItems(width = width.dp, height = height.dp, color = color)
        StbTvListShimmerRowItems(width = width.dp, height = height.dp, color = color)
        StbTvListShimmerRowItems(width = width.dp, height = height.dp, color = color)
    }
}

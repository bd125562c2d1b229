/*
 * Draws a placeholder grid of translucent white blocks, six rows by four columns, but only while
 * the shimmer controller reports an active state; otherwise nothing is drawn. Each block is the
 * favorite-channel card size for the current screen height, scaled to 87.5%. Blocks are separated
 * by 16dp gaps, and the last row keeps square bottom corners.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import coil.ImageLoaders
import coil.util._Logs
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType

@Composable
fun StbTvMainScreenShimmer(modifier: Modifier, shimmerController: ShimmerController) {
    val row = remember { 6 }
    val column = remember { 4 }

    val screenHeightDp = LocalConfiguration.current.screenHeightDp

    // remember has no key, so the size is fixed at first composition even if screenHeightDp
    // changes later. For example, a 200x120 dp card gives 175x105 dp blocks.
    val size = remember {
        val cardSize = getStbCardSizeByType(SourceDataType.TvChannelFavoriteType, screenHeightDp)
        DpSize(cardSize.width * 0.875f, cardSize.height * 0.875f)
    }

    val blockColor = Color.White.copy(alpha = 0.3f)

    val relativeContainerModifier = Modifier
        .height(size.height)
        .width(size.width)

    // When this is false, nothing is emitted and the passed-in modifier goes unused.
    if (shimmerController.shimmerState.value.isActive) {
        Column(ImageLoaders.shimmer(modifier), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            for (x in 1..row) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    for (j in 1..column) {
                        // Rows 1 to 5 round all four corners by value12dp; row 6 rounds only the
                        // top two.
                        Box(
                            modifier = relativeContainerModifier.background(
                                blockColor,
                                if (row != x) RoundedCornerShape(_Logs.getAppDimens().value12dp) else RoundedCornerShape(topStart = _Logs.getAppDimens().value12dp, topEnd = _Logs.getAppDimens().value12dp)
                            ),
                            contentAlignment = Alignment.TopStart
                        ) {
                        }
                        // Gaps go only between columns, so a row is four block widths plus three
                        // gaps.
                        if (column != j) {
                            Spacer(modifier = Modifier.width(_Logs.getAppDimens().value16dp))
                        }
                    }
                }
                if (row != x) {
                    Spacer(modifier = Modifier.height(_Logs.getAppDimens().value16dp))
                }
            }
        }
    }
}

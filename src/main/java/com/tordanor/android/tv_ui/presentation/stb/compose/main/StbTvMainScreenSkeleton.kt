/*
 * Draws a shimmering placeholder layout for the TV main screen in grid mode while real content is
 * absent. StbTvMainScreenGridTypeSkeleton pads the screen, applies one shimmer to the whole row,
 * and splits it into a left column, a spacer and a right part that takes the remaining width. The
 * padding, left-column width fraction and spacer width each switch on whether the app config uses
 * a vertical nav bar. SkeletonLeftPart stacks a short header block over nine full-width bars.
 * SkeletonRightPart draws a grid of card-sized blocks, and every block uses the same translucent
 * white tint.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import coil.shimmer
import com.tordanor.android.base_ui.compose.common.getAppDimens

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType

@Composable
fun StbTvMainScreenGridTypeSkeleton() {
    val anchorColor = Color.White
    val boxModifier = Modifier.fillMaxSize(1f)

    // A vertical nav bar occupies the start edge, so the content starts further in (value109dp
    // instead of value56dp).
    val startPadding = if (AppConfigProvider.config.isVerticalNavBar) getAppDimens().value109dp else getAppDimens().value56dp

    // Shimmer is applied once on the outer row, so both parts animate together; inside, the left
    // part takes 12.7% or 13.75% of the padded width, and weight(1f) gives the right part whatever
    // remains after the spacer.
    Row(
        modifier = boxModifier.padding(start = startPadding, top = getAppDimens().value137dp).shimmer(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        content = {
            val leftWidthChannel = remember { if (AppConfigProvider.config.isVerticalNavBar) 0.127f else 0.1375f }
            SkeletonLeftPart(
                modifier = Modifier.fillMaxWidth(leftWidthChannel).fillMaxHeight(1f),
                color = anchorColor,
            )

            val spacerWidth = if (AppConfigProvider.config.isVerticalNavBar) getAppDimens().value25dp else getAppDimens().value40dp
            Spacer(modifier = Modifier.width(spacerWidth))
            SkeletonRightPart(modifier = Modifier.fillMaxHeight(1f).weight(1f), color = anchorColor)
        },
    )
}

/**
 * Each bar's height is a fixed fraction of the screen height, for example 1080dp × 0.057407 ≈
 * 62dp, so the bars scale with the display.
 */
@Composable
fun SkeletonLeftPart(modifier: Modifier, color: Color) {
    // Placeholder row height scaled to the screen height
    val height = (LocalConfiguration.current.screenHeightDp * 0.057407f).dp

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Box(
                modifier = Modifier
                    .height(height)
                    .width(getAppDimens().value88dp)
                    .align(Alignment.Start)
                    .background(color = color.copy(0.3f), shape = RoundedCornerShape(getAppDimens().value12dp)),
            )
            Spacer(modifier = Modifier.height(getAppDimens().value28dp))

            for (i in 1..9) {
                // The empty trailing lambda adds no children; the Box only paints its rounded
                // translucent background.
                Box(
                    modifier = Modifier
                        .height(height)
                        .fillMaxWidth(1f)
                        .background(color = color.copy(0.3f), shape = RoundedCornerShape(getAppDimens().value12dp)),
                ) {}
                // Gaps go only between bars, so nine bars get eight spacers and nothing trails the
                // last one.
                if (i != 9) Spacer(modifier = Modifier.height(getAppDimens().value28dp))
            }
        },
    )
}

@Composable
fun SkeletonRightPart(modifier: Modifier, color: Color) {
    // The outer loop runs countInRow times and builds one Row each time, while each Row holds
    // countInColumn cards, giving five rows of four.
    val countInRow = remember { 5 }
    val countInColumn = remember { 4 }
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // The card size is derived from the favorite-channel card size and scaled to 87.5%. remember
    // has no key, so a later change in screen height does not recompute it.
    val cardSize = remember { getStbCardSizeByType(SourceDataType.TvChannelFavoriteType, screenHeightDp).let { DpSize(width = it.width * 0.875f, height = it.height * 0.875f) } }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            for (j in 1..countInRow) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    content = {
                        for (i in 1..countInColumn) {
                            // Only the last row rounds just its top corners, so its bottom edge
                            // stays square.
                            val corner = if (countInRow != j) {
                                RoundedCornerShape(getAppDimens().value12dp)
                            } else {
                                RoundedCornerShape(topEnd = getAppDimens().value12dp, topStart = getAppDimens().value12dp)
                            }

                            Box(
                                modifier = Modifier
                                    .height(cardSize.height)
                                    .width(cardSize.width)
                                    .background(color = color.copy(0.3f), shape = corner),
                            ) {}
                            // Horizontal spacing comes only between cards, never after the fourth.
                            if (countInColumn != i) Spacer(modifier = Modifier.width(getAppDimens().value16dp))
                        }
                    },
                )
                // Vertical spacing comes only between rows, so none follows the fifth row.
                if (countInRow != j) Spacer(modifier = Modifier.height(getAppDimens().value16dp))
            }
        },
    )
}

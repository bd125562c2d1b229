/*
 * Draws the list content, then a vertical scrollbar track and thumb beside it, sized from the
 * list's item counts.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.list.TvLazyListState

internal fun ContentDrawScope.drawSettingLanguagesScrollbar(
    state: TvLazyListState,
    colorBackgrounbar: Color,
    backgroundbarYOffset: Float,
    backgroundbarThicknessDp: Dp,
    backgroundbarCornerRadiusXy: Float,
    tabColor: Color,
) {
    // Content is drawn first so the bar paints over it, and the early return below still leaves
    // the content drawn.
    drawContent()

    // With no visible items, for example an empty list, only the content is drawn.
    val indexTab = state.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: return
    // Each item's share of the height: a height of 600 with 20 items gives 30.
    val hTab = this.size.height / state.layoutInfo.totalItemsCount
    // With the first visible index 4, the thumb top is 4 × 30 = 120.
    val topTab = hTab * indexTab
    // Partly visible items count in full, so 5 visible items give a thumb 150 high.
    val heightTab = hTab * (state.layoutInfo.visibleItemsInfo.size)

    // The track spans the full height, placed at x = width plus backgroundbarYOffset.
    drawRoundRect(
        color = colorBackgrounbar,
        topLeft = Offset(
            size.width + backgroundbarYOffset,
            0f
        ),
        size = Size(
            (backgroundbarThicknessDp).toPx(),
            this.size.height
        ),
        cornerRadius = CornerRadius(backgroundbarCornerRadiusXy, backgroundbarCornerRadiusXy)
    )

    // The thumb shares the track's x, width and corners, and only its top and height vary.
    drawRoundRect(
        color = tabColor,
        topLeft = Offset(
            size.width + backgroundbarYOffset,
            topTab
        ),
        size = Size(
            (backgroundbarThicknessDp).toPx(),
            heightTab
        ),
        cornerRadius = CornerRadius(backgroundbarCornerRadiusXy, backgroundbarCornerRadiusXy)
    )
}

/*
 * Draws a simple vertical scrollbar along the end side of a DrawScope: a full-height track with a
 * tab on top of it. The tab height comes from how many step-sized pages maxValue spans. Its top
 * comes from the scroll fraction and is clamped into the track.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class SimpleScrollbarDrawer(
    private val state: ScrollState,
    private val verticalPadding: Float,
    private val step: Float,
    private val paddingEnd: Dp,
    private val width: Dp,
    private val radius: Float,
    private val colorBar: Color,
    private val colorTab: Color,
    private val alphaState: State<Float>,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // Nothing is drawn when the content cannot scroll, or when scrolling is idle and the alpha
        // is zero.
        if ((state.isScrollInProgress || alphaState.value > 0f) && state.maxValue > 0) {
        } else {
            return
        }
        val maxHeight: Float = drawScope.size.height - 2 * verticalPadding
        val barHeight: Float
        val pagesCount: Float = state.maxValue / step
        // For example, maxValue 2000, step 500 and maxHeight 800 give 4 pages and a bar height of
        // 200.
        barHeight = maxHeight / pagesCount

        // With less than one page of scroll the bar would fill the whole track, so the tab is
        // drawn at half the track height instead.
        val tabHeight: Float = if (barHeight >= maxHeight) {
            maxHeight / 2
        } else {
            barHeight
        }
        // The tab's bottom edge follows the scroll fraction. At value 1000 of 2000 in the example
        // above, top = 400 + verticalPadding - 200.
        var tabTop = maxHeight * (state.value.toFloat() / state.maxValue) + verticalPadding - tabHeight

        // Keep the tab inside the bar
        if (tabTop < verticalPadding) {
            tabTop = verticalPadding
        } else if (tabTop + tabHeight >= maxHeight + verticalPadding) {
            // Moves the tab up by its overshoot, so its bottom meets the end of the track.
            tabTop -= tabTop + tabHeight - (maxHeight + verticalPadding)
        }

        drawScope.drawRoundRect(
            color = colorBar,
            topLeft = Offset(drawScope.size.width - with(drawScope) { paddingEnd.toPx() }, verticalPadding),
            size = Size(with(drawScope) { width.toPx() }, maxHeight),
            cornerRadius = CornerRadius(radius, radius),
            alpha = alphaState.value
        )

        drawScope.drawRoundRect(
            color = colorTab,
            topLeft = Offset(drawScope.size.width - with(drawScope) { paddingEnd.toPx() }, tabTop),
            size = Size(with(drawScope) { width.toPx() }, tabHeight),
            cornerRadius = CornerRadius(radius, radius),
            alpha = alphaState.value
        )
    }
}

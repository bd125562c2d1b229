/*
 * Draws a rounded scrollbar thumb after the wrapped content, sizing and placing it from a
 * ScrollState. ScrollbarThumbDrawer is the draw lambda given to drawWithContent. It draws the
 * content first, then checks whether a thumb is needed. If so, it converts the padding to pixels,
 * derives the thumb length and offset from the viewport size and maxValue, and draws the thumb at
 * the current alpha.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

import kotlin.math.max

class ScrollbarThumbDrawer(
    private val state: ScrollState,
    private val padding: PaddingValues,
    private val direction: Orientation,
    private val indicatorThickness: Dp,
    private val indicatorColor: Color,
    private val scrollbarAlpha: State<Float>,
) : (ContentDrawScope) -> Unit {

    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()

        // The thumb is skipped when maxValue is 0, meaning the content fits, and also when
        // scrolling is idle and the alpha has faded to zero.
        if ((state.isScrollInProgress || scrollbarAlpha.value > 0f) && state.maxValue > 0) {
            // The list order must match the destructured names: top, bottom, start, end.
            val (paddingTop, paddingBottom, paddingStart, paddingEnd) = with(drawScope) {
                listOf(
                    padding.calculateTopPadding().toPx(),
                    padding.calculateBottomPadding().toPx(),
                    padding.calculateStartPadding(layoutDirection).toPx(),
                    padding.calculateEndPadding(layoutDirection).toPx(),
                )
            }

            val scrollValue = state.value

            val isVertical = direction == Orientation.Vertical

            val containerLength =
                if (isVertical) drawScope.size.height
                else drawScope.size.width

            val scrollLength =
                if (isVertical) drawScope.size.width
                else drawScope.size.height

            val viewportSize = containerLength
            // Content length is the viewport plus the scrollable overflow, and the 0.001 floor
            // keeps the divisions below away from zero. For example, height 1000 and maxValue 3000
            // give 4000, a segment of 1000/4000*1000 = 250 px before padding, and at value 1500 a
            // position of 1500*1000/4000 = 375.
            val contentSize = max(viewportSize + state.maxValue.toFloat(), 0.001f)

            val segmentSize = viewportSize / contentSize * viewportSize

            val length = segmentSize -
                    if (isVertical) paddingTop + paddingBottom
                    else paddingStart + paddingEnd

            val indicatorSize = with(drawScope) { indicatorThickness.toPx() }
            val position = scrollValue * containerLength / contentSize

            val segmentColor = indicatorColor

            val segmentRectSize =
                if (isVertical) Size(width = indicatorSize, height = length)
                else Size(width = length, height = indicatorSize)

            val topLeft = when (direction) {
                Orientation.Vertical -> Offset(
                    x = if (drawScope.layoutDirection == LayoutDirection.Ltr) {
                        // The vertical thumb sits against the end edge, which is the right side in
                        // LTR and the left side in RTL.
                        scrollLength - indicatorSize - paddingEnd
                    } else {
                        paddingStart
                    },
                    y = position + paddingTop
                )
                else -> Offset(
                    x = if (drawScope.layoutDirection == LayoutDirection.Ltr) {
                        position + paddingStart
                    } else {
                        // In RTL the horizontal thumb is mirrored, so it moves from the right edge
                        // toward the left as scrolling advances.
                        containerLength - position - length - paddingEnd
                    },
                    y = scrollLength - indicatorSize - paddingBottom
                )
            }
            with(drawScope) {
                drawRoundRect(
                    color = segmentColor,
                    topLeft = topLeft,
                    size = segmentRectSize,
                    cornerRadius = CornerRadius(indicatorSize / 2, indicatorSize / 2),
                    alpha = scrollbarAlpha.value,
                )
            }
        }
    }
}

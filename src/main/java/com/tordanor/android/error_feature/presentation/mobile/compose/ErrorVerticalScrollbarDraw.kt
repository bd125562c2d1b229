/*
 * Draws a vertical scrollbar thumb as a rounded rectangle whose length and offset come from a
 * ScrollState. The class is itself a function of DrawScope, so it can be passed wherever a draw
 * lambda is expected. Its alpha is read from a State on each call.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class ErrorVerticalScrollbarDraw(
    private val state: ScrollState,
    private val step: Float,
    private val padding: Float,
    private val width: Float,
    private val radius: Float,
    private val colorTab: Color,
    private val alphaDelegate: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.apply {
            val scrollbarHeight = size.height
            // Thumb length is the track height divided by the number of steps in the scroll range:
            // track 1000px, maxValue 2000, step 500 gives 1000 / 4 = 250px.
            var height = (scrollbarHeight / (state.maxValue / step))

            // Thumb never covers the whole track
            if (height >= scrollbarHeight) {
                // With maxValue 0 the divisor is 0f, so height becomes infinity and falls back to
                // half the track.
                height = scrollbarHeight / 2
            }

            val rangeSpace = scrollbarHeight - height
            val goal = state.value / state.maxValue.toFloat()
            // The scroll fraction maps onto the space left below the thumb: value 1000 of maxValue
            // 2000 gives 0.5 × 750 = 375px from the top.
            val top = goal * rangeSpace
            val dx = size.width + padding
            val topLeft = Offset(dx, top)
            // Only width is converted from dp; padding and radius are used as pixels unchanged.
            val scaledWidth = width.dp.toPx()
            val rectSize = Size(scaledWidth, height)
            val rectAlpha = alphaDelegate.value
            val cornerRadius = CornerRadius(radius, radius)

            // Nothing is drawn when the content cannot scroll in either direction.
            if (state.canScrollForward || state.canScrollBackward) {
                drawRoundRect(
                    color = colorTab,
                    topLeft = topLeft,
                    size = rectSize,
                    cornerRadius = cornerRadius,
                    alpha = rectAlpha,
                )
            }
        }
    }
}

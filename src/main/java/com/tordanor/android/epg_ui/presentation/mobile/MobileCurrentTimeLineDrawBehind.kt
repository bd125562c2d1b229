/*
 * Paints the current-time indicator behind its content. A left-to-right gradient runs up to the
 * line, then the line is drawn as a solid tertiary bar. Both rects share one x edge, measured from
 * the right side of the draw area.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class MobileCurrentTimeLineDrawBehind(
    val lineWidth: Dp,
    val startColor: Color,
    val endColor: Color,
    val currentTimeTopPartWidthPx: Int,
    val tertiary: Color,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // Line width in pixels at the draw scope's density.
        val w = with(drawScope) { lineWidth.toPx() }
        // Gradient fills everything left of the time line, then the line itself is drawn solid
        drawScope.drawRect(
            brush = Brush.horizontalGradient(
                0.0f to startColor,
                1f to endColor,
                startX = 0f
            ),
            topLeft = androidx.compose.ui.geometry.Offset(0f, 0f),
            size = Size(
                drawScope.size.width - w / 2 - (currentTimeTopPartWidthPx / 2),
                drawScope.size.height
            )
        )

        // Example: a width of 300px, a 4px line and a 21px top part give x = 300 - 2 - 10 = 288,
        // because halving the Int drops the remainder.
        drawScope.drawRect(
            color = tertiary,
            topLeft = androidx.compose.ui.geometry.Offset(
                drawScope.size.width - w / 2 - (currentTimeTopPartWidthPx / 2),
                0f
            ),
            size = Size(
                w,
                drawScope.size.height
            )
        )
    }
}

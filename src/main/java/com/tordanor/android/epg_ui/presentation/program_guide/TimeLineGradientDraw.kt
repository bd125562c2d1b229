/*
 * Paints a timeline marker into a DrawScope: a horizontal gradient bar starting at the left edge,
 * then a solid line inside the bar's right edge, both at full height.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class TimeLineGradientDraw(
    private val barWidth: Dp,
    private val lineWidth: Dp,
    private val startColor: Color,
    private val endColor: Color,
    private val tertiaryColor: Color,
) {
    fun draw(scope: DrawScope) {
        // Dp values become pixels using the scope's density, so draw only works inside a live draw
        // pass.
        val barWidthPx = with(scope) { barWidth.toPx() }
        val lineWidthPx = with(scope) { lineWidth.toPx() }
        scope.drawRect(
            brush = Brush.horizontalGradient(
                colorStops = *arrayOf(
                    0f to startColor,
                    1f to endColor,
                )
            ), size = Size(barWidthPx, scope.size.height)
        )
        // Line drawn along the right edge of the gradient bar
        scope.drawRect(
            color = tertiaryColor,
            topLeft = Offset(barWidthPx - lineWidthPx, 0f),
            size = Size(lineWidthPx, scope.size.height),
        )
    }
}

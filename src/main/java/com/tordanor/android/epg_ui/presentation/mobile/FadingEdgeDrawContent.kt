/*
 * Draws the layout's content, then, for each requested side, a full-size rectangle with a linear
 * gradient. The gradient runs from the fade color at that edge to transparent, so the content
 * appears to fade out near it.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class FadingEdgeDrawContent(
    private val sides: Array<FadeSide>,
    private val isVisible: Boolean,
    private val width: Float,
    private val animatedWidth: Dp?,
    private val color: Color,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            // Content is drawn first so that the gradient rectangles paint over it.
            drawContent()
            sides.forEach {
                // Gradient runs from the faded edge inwards; the first two sides are horizontal
                val (start, end) =
                    when (it.ordinal) {
                        0 -> Offset.Zero to Offset(size.width, 0f)
                        1 -> Offset(size.width, 0f) to Offset.Zero
                        // Ordinals follow FadeSide: BOTTOM starts at the bottom edge and runs up,
                        // and TOP starts at the top edge and runs down.
                        2 -> Offset(0f, size.height) to Offset.Zero
                        3 -> Offset.Zero to Offset(0f, size.height)
                        else -> throw NoWhenBranchMatchedException()
                    }
                // When an animated width is given it replaces the visibility-based width entirely.
                // Without one, a hidden fade gets width 0 and therefore a relativeWidth of 0.
                val w = (if (isVisible) width.dp.toPx() else 0f).let { animatedWidth?.toPx() ?: it }
                // The pixel width becomes a fraction of the gradient length for the color stop:
                // 24px on a 240px-wide box puts full transparency at 0.1.
                val relativeWidth =
                    w /
                            when (it.ordinal) {
                                0,
                                1 -> size.width
                                2,
                                3 -> size.height
                                else -> throw NoWhenBranchMatchedException()
                            }
                // The rectangle covers the whole box, but past the last stop the clamped gradient
                // stays transparent, so only the edge band shows color.
                drawRect(
                    brush =
                    Brush.linearGradient(
                        colorStops =
                        arrayOf(0f to color, relativeWidth to Color.Transparent),
                        start = start,
                        end = end,
                    ),
                    size = size
                )
            }
        }
    }
}

/** The edge that a fading edge fades; FadingEdgeDrawContent reads it by its order. */
enum class FadeSide { LEFT, RIGHT, BOTTOM, TOP }

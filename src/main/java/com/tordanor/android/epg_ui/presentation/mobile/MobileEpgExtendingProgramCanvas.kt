/*
 * Draws the extendIc painter centred in the canvas at dimens15 by dimens9. It is tinted with
 * timeColorSimple through SrcIn, so only the icon's own pixels take the colour.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

class MobileEpgExtendingProgramCanvas(
    private val dimens9: Dp,
    private val dimens15: Dp,
    private val extendIc: Painter,
    private val timeColorSimple: Color,
) :
    Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // A zero-width area skips drawing entirely; the height is not checked.
        if (drawScope.size.width > 0) {

            val heightIc = with(drawScope) { dimens9.toPx() }
            val widthIc = with(drawScope) { dimens15.toPx() }

            // Center the icon inside the canvas
            val dy = drawScope.size.height / 2 - heightIc / 2
            // Example: a 100x40px area with a 30x18px icon gives dx = 35 and dy = 11. An icon
            // larger than the area gives negative offsets.
            val dx = drawScope.size.width / 2 - widthIc / 2

            with(extendIc) {
                drawScope.translate(dx, dy) {
                    draw(
                        size = Size(widthIc, heightIc),
                        colorFilter = ColorFilter.tint(timeColorSimple, BlendMode.SrcIn)
                    )
                }
            }
        }
    }
}

/*
 * Draws the content first and then, with Multiply blending, a rounded rectangle of corner radius
 * rad filled with the gradient over the whole area, so the gradient darkens what was already
 * drawn. Because the class implements the function type, an instance can be passed wherever a
 * ContentDrawScope draw lambda is expected.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class CardGradientDraw(private val rad: Float, private val gradient: LinearGradient) : (ContentDrawScope) -> Unit {

    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            drawContent()
            val cornerRadius = CornerRadius(rad, rad)
            drawRoundRect(
                brush = gradient,
                cornerRadius = cornerRadius,
                blendMode = BlendMode.Multiply,
            )
        }
    }
}

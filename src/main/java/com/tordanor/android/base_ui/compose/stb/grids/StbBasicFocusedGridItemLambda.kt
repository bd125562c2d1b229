/*
 * Serves as one lambda class for two hooks on a focused grid item: classId 0 takes a DrawScope and
 * fills it with a rounded rectangle in bg's colour and radius, while any other classId takes a
 * GraphicsLayerScope and scales both axes by scaleValue.
 */
package com.tordanor.android.base_ui.compose.stb.grids

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope

private class StbBasicFocusedGridItemLambda(
    private val composableParams: ComposableParams,
    private val classId: Int
) : Function1<Any, Unit> {
    override fun invoke(argument: Any) {
        when (classId) {
            0 -> {
                // An argument whose type does not match what classId expects fails this cast with
                // ClassCastException.
                with(argument as DrawScope) {
                    composableParams.run {
                        drawRoundRect(
                            color = bg.color,
                            cornerRadius = CornerRadius(bg.radius.toPx(), bg.radius.toPx())
                        )
                    }
                }
            }

            else -> {
                with(argument as GraphicsLayerScope) {
                    composableParams.run {
                        scaleX = scaleValue
                        scaleY = scaleValue
                    }
                }
            }
        }
    }
}

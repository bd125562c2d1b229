/*
 * Attaches the fading-edge drawing to a modifier and, when an animation spec is supplied, animates
 * the fade width between zero and the target width. It validates the width, computes the animated
 * Dp if needed, and passes it with the fixed settings to FadingEdgeDrawContent through
 * drawWithContent.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class FadingEdgeModifier(
    private val width: Float,
    private val spec: AnimationSpec<Dp>?,
    private val isVisible: Boolean,
    private val sides: Array<FadeSide>,
    private val color: Color,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // A zero or negative width throws IllegalArgumentException during composition.
        require(width.dp > 0.dp) { "Invalid fade width: Width must be greater than 0" }
        // With a null spec no animation state is created and animatedWidth stays null, so drawing
        // falls back to the static width.
        val animatedWidth =
            spec
                ?.let {
                    // The target switches between width and 0 dp with isVisible, so the fade grows
                    // or shrinks instead of appearing abruptly.
                    val animatedValue by
                    animateDpAsState(
                        targetValue = if (isVisible) width.dp else 0.dp,
                        animationSpec = it,
                        label = "Fade width"
                    )
                    animatedValue
                }

        return modifier.drawWithContent(
            FadingEdgeDrawContent(
                sides = sides,
                isVisible = isVisible,
                width = width,
                animatedWidth = animatedWidth,
                color = color
            )
        )
    }
}

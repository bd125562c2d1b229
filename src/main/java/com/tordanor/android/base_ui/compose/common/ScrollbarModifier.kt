/*
 * Builds a Compose modifier that draws a scrollbar thumb over a vertically scrolling container.
 * The requested alpha is animated, and the result is passed with the scroll state, padding,
 * thickness and color to a ScrollbarThumbDrawer. That drawer is installed through drawWithContent,
 * so the thumb is painted after the content on every draw pass.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class ScrollbarModifier(
    private val alpha: Float,
    private val alphaAnimationSpec: AnimationSpec<Float>,
    private val state: ScrollState,
    private val padding: PaddingValues,
    private val indicatorThickness: Dp,
    private val indicatorColor: Color,
) {
    private val direction = Orientation.Vertical

    @Composable
    fun apply(modifier: Modifier): Modifier {
        // Alpha changes fade in or out using the given spec. The drawer receives the State object
        // rather than its current value, so the fade is read at draw time.
        val scrollbarAlpha = animateFloatAsState(
            targetValue = alpha,
            animationSpec = alphaAnimationSpec
        )

        // Keyed on every input, so the drawer is rebuilt only when one of them changes.
        val scrollbarDrawer = remember(
            state,
            padding,
            direction,
            indicatorThickness,
            indicatorColor,
            scrollbarAlpha
        ) {
            ScrollbarThumbDrawer(
                state,
                padding,
                direction,
                indicatorThickness,
                indicatorColor,
                scrollbarAlpha
            )
        }

        return modifier.drawWithContent(scrollbarDrawer)
    }
}

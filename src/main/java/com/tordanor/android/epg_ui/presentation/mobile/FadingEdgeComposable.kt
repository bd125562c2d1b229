/*
 * Applies a fading edge to one end of a scrollable area and shows it only while the ScrollState
 * can still scroll towards that end. Scrollability is read through a remembered derived state,
 * then passed with the chosen side to FadingEdgeModifier inside a composed modifier.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// classId 0 fades the top edge, any other value the bottom edge
class FadingEdgeComposable(
    private val color: Color,
    private val width: Float,
    private val spec: AnimationSpec<Dp>?,
    private val scrollableState: ScrollState,
    private val classId: Int,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val sides = arrayOf(if (classId == 0) FadeSide.TOP else FadeSide.BOTTOM)
        // remember has no keys, so the first derived state created at this call site is kept
        // across recompositions.
        val canScroll by
        remember {
            derivedStateOf {
                // The top fade shows while content can scroll back towards the start, and the
                // bottom fade while more lies ahead. Readers recompose only when this Boolean
                // result changes.
                if (classId == 0) scrollableState.canScrollBackward else scrollableState.canScrollForward
            }
        }

        return modifier.composed {
            FadingEdgeModifier(
                width = width,
                isVisible = canScroll,
                sides = sides,
                spec = spec,
                color = color
            )(this)
        }
    }
}

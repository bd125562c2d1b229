/*
 * Two helpers for loading placeholders: a modifier that animates the layer alpha in an endless
 * loop, and the header placeholder's size read from the app dimensions.
 */
package com.tordanor.android.base_ui.compose.mobile.components.skeletons

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

import com.tordanor.android.base_ui.compose.common.getAppDimens

/** The loading pulse of the placeholders: the content fades between full and 40 % opacity. */
fun Modifier.shimmer(): Modifier = composed {
    // composed gives each modified element its own infinite transition. One leg lasts 800 ms with
    // linear easing and Reverse plays it back, so a full 1 → 0.4 → 1 cycle takes 1600 ms.
    val alpha by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 1f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(tween(800, easing = LinearEasing), RepeatMode.Reverse),
        label = "shimmer",
    )
    // The alpha is read inside the graphics layer block, so each animation frame only redraws the
    // layer; it does not recompose or relayout.
    graphicsLayer { this.alpha = alpha }
}

/** Width and height (dp) of a section header placeholder. */
@Composable
fun getSkeletonsHeaderItemSize(): Pair<Float, Float> = Pair(getAppDimens().value160dp.value, getAppDimens().value24dp.value)

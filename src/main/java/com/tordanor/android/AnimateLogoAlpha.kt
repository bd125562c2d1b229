/*
 * Fades a logo in by animating the given alpha from its current value to 1 over one second.
 */
package com.tordanor.android

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animateLogoAlpha(alpha: Animatable<Float, AnimationVector1D>) {
    val tween = tween<Float>(
        durationMillis = 1000,
    )
    alpha.animateTo(1f, tween)
}

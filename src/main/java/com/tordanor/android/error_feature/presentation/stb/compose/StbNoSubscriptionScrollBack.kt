/*
 * Animates the scroll back by basicStep truncated to Int: a value of 300 with a step of 120.7
 * targets 180.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.foundation.ScrollState

internal suspend fun scrollBackStep(
    state: ScrollState,
    basicStep: Float,
) {
    state.animateScrollTo(
        state.value - basicStep.toInt(),
    )
}

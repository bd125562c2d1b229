/*
 * Animates the scroll forward by one screen height plus one step, stopping at maxValue.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.foundation.ScrollState

suspend fun errorLongMessageTextScrollForward(scrollState: ScrollState, screenHeight: Float, basicScrollStep: Float) {
    val newPos = scrollState.value + screenHeight.toInt()
    // Example: value 200, height 500, step 100 gives 800 when maxValue is 1000, but 750 when
    // maxValue is 750.
    scrollState.animateScrollTo(if ((newPos + basicScrollStep) < scrollState.maxValue) scrollState.value + screenHeight.toInt() + basicScrollStep.toInt() else scrollState.maxValue)
}

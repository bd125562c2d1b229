package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.foundation.ScrollState

suspend fun errorLongMessageTextScrollBack(scrollState: ScrollState, basicScrollStep: Float, screenHeight: Float) {
    // Example: value 900, step 100, height 500 gives 300. A non-positive result targets
    // the top.
    val newPos = scrollState.value - basicScrollStep - screenHeight.toInt()
    scrollState.animateScrollTo(if (newPos > 0) scrollState.value - basicScrollStep.toInt() - screenHeight.toInt() else 0)
}

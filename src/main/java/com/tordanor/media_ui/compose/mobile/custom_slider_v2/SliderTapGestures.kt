/*
 * Passes each press to the state's onPress, and on a completed tap dispatches a zero delta before
 * running the gesture-end action.
 */
package com.tordanor.media_ui.compose.mobile.custom_slider_v2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.sliderTapGestures(state: CustomSliderV2State) {
    detectTapGestures(
        onPress = { state.onPress(it) },
        onTap = {
            state.dispatchRawDelta(0f)
            state.gestureEndAction.invoke()
        }
    )
}

package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tordanor.media_ui.compose.entity.MobileBarState
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.custom_slider_v2.CustomSliderV2State

internal suspend fun collectSeekBarBarState(
    playerStateHandler: MobilePlayerStateHandler,
    state: CustomSliderV2State,
    isDragged: State<Boolean>,
    barStateDelegate: MutableState<MobileBarState>,
) {
    // Suspends for as long as barState emits. Each emission re-applies the duration and value of
    // the held bar state to the slider.
    playerStateHandler.seekStateController.barState.collect { nextBarState ->
        if (!isDragged.value) barStateDelegate.value = nextBarState
        state.setDuration(sciToString(barStateDelegate.value.duration.toBigDecimal()).toFloat())
        state.setValue(barStateDelegate.value.value.toFloat(), false, false)
    }
}

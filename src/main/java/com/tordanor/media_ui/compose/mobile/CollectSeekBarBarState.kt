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
    // Suspends for as long as barState emits. Each emission re-applies the bar state, its duration and
    // value to the slider.
    playerStateHandler.seekStateController.barState.collect { nextBarState ->
        if (!isDragged.value) barStateDelegate.value = nextBarState
        state.barState = barStateDelegate.value
        state.setDuration(((barStateDelegate.value as? MobileBarState.Active)?.duration ?: 0L).toFloat())
        // A pending user seek is shown until the player reaches it
        state.setValue((barStateDelegate.value.userBarState ?: barStateDelegate.value).currentValue.toFloat(), false, false)
    }
}

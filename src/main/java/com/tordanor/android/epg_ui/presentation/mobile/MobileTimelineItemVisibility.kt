package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.MutableState

import kotlin.reflect.KFunction0

import kotlinx.coroutines.flow.StateFlow

// Keeps the timeline item's visibility in sync with the current time.
internal suspend fun collectTimeFlow(timeFlow: KFunction0<StateFlow<Long>>, hour: Long, isVisibleDelegate: MutableState<Boolean>) {
    // Shows the item only when an emitted time equals hour exactly; this suspends until the
    // caller's scope is cancelled.
    timeFlow().collect {
        isVisibleDelegate.value = hour == it
    }
}

package com.tordanor.android.base_ui.compose.common

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@Suppress("UNUSED_PARAMETER")
internal suspend fun CoroutineScope.updateLiveEventsCounter(
    startTime: String,
    endTime: String,
    updateIsNeedLiveIndicator: (Boolean) -> Unit,
    counterValues: MutableState<CounterValues?>
) {
    // The counter is cleared first, so its fields stay empty for the first 500 ms instead of
    // showing a previous event's values.
    counterValues.value = null
    delay(500)

    // Polls every 500 ms. Once the event has started, that result is stored and the counter stops
    // ticking, while polling goes on until the event ends. The live indicator stays on only while
    // the event has started and not yet ended.
    while (true) {
        val result = formCounterValue(startTime, endTime)

        if (result.isStarted) {
            updateIsNeedLiveIndicator(if (result.isEnded) false else true)
            if (counterValues.value?.isStarted != true) counterValues.value = result
            if (result.isEnded) break
        } else {
            updateIsNeedLiveIndicator(false)
            counterValues.value = result
        }

        delay(500)
    }
}

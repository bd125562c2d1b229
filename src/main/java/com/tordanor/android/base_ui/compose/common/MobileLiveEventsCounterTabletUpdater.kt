package com.tordanor.android.base_ui.compose.common

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@Suppress("UNUSED_PARAMETER")
internal suspend fun CoroutineScope.updateMobileLiveEventsCounterTablet(
    startTime: String,
    endTime: String,
    updateIsNeedLiveIndicator: (Boolean) -> Unit,
    counterValues: MutableState<CounterValues?>
) {
    counterValues.value = null
    delay(500)

    while (true) {
        val result = formCounterValue(startTime, endTime)

        // Once started, the last result is kept and polling ends. The indicator is false if the
        // end has already passed.
        if (result.isStarted) {
            updateIsNeedLiveIndicator(if (result.isEnded) false else true)
            counterValues.value = result
            break
        } else {
            updateIsNeedLiveIndicator(false)
            counterValues.value = result
        }

        delay(500)
    }
}

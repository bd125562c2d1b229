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

        // Once started, the first started result is kept and polling goes on until the end. The
        // indicator is false once the end has passed.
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

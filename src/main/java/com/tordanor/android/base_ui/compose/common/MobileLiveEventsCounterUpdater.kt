/*
 * Drives the mobile counter's state by polling formCounterValue every 500 ms, writing results into
 * counterValues and reporting through the callback whether the live indicator should show. After a
 * started result is stored, later results don't replace it, so the shown values freeze.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@Suppress("UNUSED_PARAMETER")
internal suspend fun CoroutineScope.updateMobileLiveEventsCounter(
    startTime: String,
    endTime: String,
    updateIsNeedLiveIndicator: (Boolean) -> Unit,
    counterValues: MutableState<CounterValues?>
) {
    // Clearing the old values first makes the content show blanks until the first poll.
    counterValues.value = null
    delay(500)

    // Polls every 500 ms. The first started result is stored, and polling goes on until the end.
    while (true) {
        val result = formCounterValue(startTime, endTime)

        if (result.isStarted) {
            updateIsNeedLiveIndicator(if (result.isEnded) false else true)
            if (counterValues.value?.isStarted != true) counterValues.value = result
            // The function returns after the first ended result; until then the loop keeps running
            // for as long as its coroutine stays active.
            if (result.isEnded) break
        } else {
            updateIsNeedLiveIndicator(false)
            counterValues.value = result
        }

        delay(500)
    }
}

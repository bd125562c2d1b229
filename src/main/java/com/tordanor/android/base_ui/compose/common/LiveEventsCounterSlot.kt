/*
 * Chooses one of three counter variants by slotVariation and forwards the modifier, times and
 * indicator callback unchanged.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun LiveEventsCounterSlot(slotVariation: Int, modifier: Modifier, startTime: String, endTime: String, updateIsNeedLiveIndicator: (Boolean ) -> Unit) {
    // Only 0 and 1 pick specific variants; every other value, such as 2 or -1, falls to the tablet
    // counter.
    when (slotVariation) {
        0 -> LiveEventsCounter(modifier = modifier, startTime = startTime, endTime = endTime, updateIsNeedLiveIndicator = updateIsNeedLiveIndicator)
        1 -> MobileLiveEventsCounter(modifier = modifier, startTime = startTime, endTime = endTime, updateIsNeedLiveIndicator = updateIsNeedLiveIndicator)
        else -> MobileLiveEventsCounterTablet(modifier = modifier, startTime = startTime, endTime = endTime, updateIsNeedLiveIndicator = updateIsNeedLiveIndicator)
    }
}

/*
 * Chooses one of three value components by slotVariation, using the same mapping as the counter
 * slot, and passes every argument through unchanged.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

@Composable
internal fun LiveEventsCounterValueSlot(slotVariation: Int, value: String, header: Int, valueWidth: Dp) {
    // Any value other than 0 or 1 gives the tablet component.
    when (slotVariation) {
        0 -> LiveEventsCounterValueComponent(value = value, header = header, valueWidth = valueWidth)
        1 -> MobileLiveEventsCounterValueComponent(value = value, header = header, valueWidth = valueWidth)
        else -> TabletLiveEventsCounterValueComponent(value = value, header = header, valueWidth = valueWidth)
    }
}

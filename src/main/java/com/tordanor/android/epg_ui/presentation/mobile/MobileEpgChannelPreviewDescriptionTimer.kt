/*
 * Refreshes the shared current-program state on each tick of the controller's time flow until the
 * held item's program ends.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgController

internal class MobileEpgChannelPreviewDescriptionTimer(
    private val epgController: MobileEpgController,
    private val epgItem: EpgItem,
    private val currentProgram: MutableState<EpgProgramWithReminder>,
) {
    suspend fun run() {
        epgController.currentTimeStateFlow.collect {
            val nowTime = System.currentTimeMillis()
            // Uses the system clock, not the emitted value; after the end time, ticks are still
            // collected but change nothing.
            if (epgItem.endProgramDate > nowTime) {
                currentProgram.value = getEpgWithReminderFromProgram(epgItem = epgItem, time = nowTime)
            }
        }
    }
}

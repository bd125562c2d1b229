/*
 * For each emitted time, decides with checkIsTimeLineVisible whether the hour is visible, and
 * writes the shared flag only when the answer changes.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class TimelineVisibilityCollector(
    private val hour: Long,
    private val isVisible: MutableState<Boolean>,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        val visible = checkIsTimeLineVisible(hour, value)
        if (visible != isVisible.value) {
            isVisible.value = visible
        }
    }
}

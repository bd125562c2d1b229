/*
 * Sends the values of a supplied time flow to a TimelineVisibilityCollector, which keeps the
 * shared flag in step with the given hour.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.StateFlow

internal class TimelineItemCellCollect(
    private val timeFlow: () -> StateFlow<Long>,
    private val hour: Long,
    private val isVisible: MutableState<Boolean>,
) {
    // Collecting a StateFlow never completes normally
    suspend fun collect() {
        timeFlow().collect(TimelineVisibilityCollector(hour, isVisible))
    }
}

/*
 * Collects the time flow and rebuilds the current-time translation state on each emitted time,
 * using the grid translation and the current-time item's position at that moment.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.MutableState
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem
import kotlinx.coroutines.flow.StateFlow

internal suspend fun collectCurrentTimeFlow(
    state: MutableState<CurrentTimeTranslationHelper>,
    xGridTranslate: () -> Float,
    xGetter: () -> ProgramGuideItem.CurrentTime,
    timeFlow: () -> StateFlow<Long>,
) {
    // Since a StateFlow never completes, this suspends until the calling coroutine is cancelled.
    timeFlow.invoke()
        .collect { newTime ->
            val translation = xGridTranslate.invoke()
            val xDistance = xGetter.invoke().hour
            // The second value is the position minus the grid offset. For example, hour 300 with
            // translation 120 gives 180.
            state.value = CurrentTimeTranslationHelper(
                xDistance,
                xDistance - translation,
                newTime,
            )
        }
}

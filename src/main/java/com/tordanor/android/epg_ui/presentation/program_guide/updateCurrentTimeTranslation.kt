/*
 * Makes one update of the current-time translation state without collecting. It reads the latest
 * time, the grid translation and the item position once.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.MutableState
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem
import kotlinx.coroutines.flow.StateFlow

internal suspend fun updateCurrentTimeTranslation(
    state: MutableState<CurrentTimeTranslationHelper>,
    xGridTranslate: () -> Float,
    xGetter: () -> ProgramGuideItem.CurrentTime,
    timeFlow: () -> StateFlow<Long>,
) {
    val translation = xGridTranslate.invoke()
    val xDistance = xGetter.invoke().hour
    val currentTimeHelper = state.value
    // StateFlow.value gives the latest time without suspending, so the function returns at once.
    val newTime = timeFlow.invoke().value
    // Same values as the collecting version. For example, hour 300 with translation 50 stores 300,
    // 250 and the time.
    state.value = CurrentTimeTranslationHelper(
        xDistance,
        xDistance - translation,
        newTime,
    )
}

/*
 * Maps each emitted time to an x position for the current-time line and publishes it, with its
 * offset from the current hour value, through shared state.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.MutableState
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun MobileCurrentTimeLineCollector(
    timeFlow: () -> Flow<Long>,
    xGetter: (Long) -> Number,
    crutchLambdaForTimeXValueForMina: () -> ProgramGuideItem.CurrentTime,
    xValue: MutableState<CurrentTimeTranslationHelper>,
) {
    // With collectLatest, a newer time replaces any unfinished handling of an older one.
    timeFlow().collectLatest {
        val currentX = xGetter(it).toFloat()
        // Offset of the line from the x of the hour value returned by the lambda.
        val cuuruhhrHelperOffset: Float = currentX - crutchLambdaForTimeXValueForMina().hour
        xValue.value = CurrentTimeTranslationHelper(currentX, cuuruhhrHelperOffset, it)
    }
}

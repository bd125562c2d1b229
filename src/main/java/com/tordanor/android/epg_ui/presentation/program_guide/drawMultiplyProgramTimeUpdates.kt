/*
 * Keeps a time-string state in step with a time flow, but only while the time falls inside one
 * interval of the timeline. The work waits for the next frame, collects on the IO dispatcher and
 * writes the state on Main.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.MutableState
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

internal suspend fun drawMultiplyProgramTimeUpdates(
    timeFlow: () -> Flow<Long>,
    dimensions: ProgramGuidePxDimensions,
    intervalIndex: Int,
    timeDto: MutableState<TimeStringDto>,
) {
    // Suspends until the next frame, so collection starts only after a frame has been drawn.
    awaitFrame()
    withContext(Dispatchers.IO) {
        timeFlow.invoke()
            .collectLatest {
                // Repeated times are skipped, so the state is not rewritten. Because of the range
                // check below, with the range 1000..2000 a time of 1500 updates the state but 2000
                // does not.
                if (it != timeDto.value.currentTime) {
                    val timeDtoTemp = TimeStringDto(it)
                    // Updates only while the new time lies strictly inside this interval's time
                    // range. Both ends are excluded.
                    if (dimensions.timeLinePositionRanges[intervalIndex].timeRange.first < it &&
                        it < dimensions.timeLinePositionRanges[intervalIndex].timeRange.last
                    ) {
                        withContext(Dispatchers.Main) {
                            timeDto.value = timeDtoTemp
                        }
                    }
                }
            }
    }
}

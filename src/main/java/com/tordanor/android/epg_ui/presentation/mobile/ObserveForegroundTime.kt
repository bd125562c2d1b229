/*
 * Waits for a frame, then collects the time flow on the IO dispatcher. For each new timestamp it
 * builds a TimeStringDto with formTimeDto from the programme's item and its start and end x
 * positions. The shared state is replaced on the Main dispatcher, where the canvas reads it.
 * collectLatest cancels an unfinished step when a newer time arrives.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import android.content.Context
import androidx.compose.runtime.MutableState
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun observeForegroundTime(
    timeFlow: () -> Flow<Long>,
    foregroundProgram: EpgUiProgram,
    context: Context,
    getCurrentTimeX: (Long) -> Long,
    timeDto: MutableState<TimeStringDto>,
) {
    // Suspends until the next Choreographer frame before any collection starts.
    awaitFrame()
    withContext(Dispatchers.IO) {
        timeFlow().collectLatest { longTime ->
            if (longTime != timeDto.value.currentTime) {
                val result: TimeStringDto = formTimeDto(
                    longTime,
                    foregroundProgram.smartCatchUpProgrammeItem,
                    context,
                    foregroundProgram.startXPosition,
                    foregroundProgram.endXPosition,
                    getCurrentTimeX
                )
                // Live programmes are always refreshed, others only when their day or live state changes
                if (result.isLive || result.isLive != timeDto.value.isLive || result.isTomorrow != timeDto.value.isTomorrow || result.isToday != timeDto.value.isToday) {
                    // The state is written on Main so that Compose observes the change on its own
                    // thread.
                    withContext(Dispatchers.Main) {
                        timeDto.value = result
                    }
                }
            }
        }
    }
}

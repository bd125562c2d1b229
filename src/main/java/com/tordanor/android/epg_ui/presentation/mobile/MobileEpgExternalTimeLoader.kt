/*
 * Turns each value from a time stream into a TimeStringDto for one foreground programme and
 * publishes it through Compose state. It waits for the next frame, then collects on the IO
 * dispatcher, and collectLatest cancels handling of a value once a newer one arrives. A value
 * equal to the stored currentTime is skipped, and the new DTO is written on the Main dispatcher
 * only when the change test passes.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import android.content.Context
import androidx.compose.runtime.MutableState
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlin.reflect.KFunction

internal suspend fun MobileEpgExternalTimeLoader(
    timeFlow: KFunction<Flow<Long>>,
    foregroundProgram: EpgUiProgram,
    context: Context,
    getCurrentTimeX: (currentTime: Float) -> Float,
    timeDto: MutableState<TimeStringDto>,
) {
    awaitFrame()
    withContext(Dispatchers.IO) {
        // The cast checks only that timeFlow is a no-argument function; the Long element type is
        // unchecked, so a non-Long emission fails at newTimeX.
        @Suppress("UNCHECKED_CAST")
        (timeFlow as () -> Flow<Long>)().collectLatest { newTimeX: Long ->
            if (newTimeX != timeDto.value.currentTime) {
                val newTimeDto = formTimeDto(newTimeX,
                    foregroundProgram.smartCatchUpProgrammeItem,
                    context,
                    foregroundProgram.startXPosition,
                    foregroundProgram.endXPosition,
                    getCurrentTimeX
                )
                // Live programmes always refresh; others only when their day or live state changes
                val needChange =
                    newTimeDto.isLive || newTimeDto.isTomorrow != timeDto.value.isTomorrow || newTimeDto.isToday != timeDto.value.isToday || newTimeDto.isLive != timeDto.value.isLive

                if (needChange) withContext(Dispatchers.Main) { timeDto.value = newTimeDto }
            }
        }
    }
}

/*
 * Holds the arguments for MobileCurrentTimeLine, so the current-time line is rendered by calling
 * this object as a composable.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem
import kotlinx.coroutines.flow.Flow

class MobileEpgGridItemsComposableLambda(
    private val modifier: Modifier,
    private val xGetter: (Long) -> Number,
    private val timeFlow: () -> Flow<Long>,
    private val crutchLambda: () -> ProgramGuideItem.CurrentTime,
    private val topPartWidthPx: Int,
) {
    @Composable
    operator fun invoke() {
        // crutchLambda is passed as crutchLambdaForTimeXValueForMina and topPartWidthPx as
        // currentTimeTopPartWidthPx; the other values pass through unchanged.
        MobileCurrentTimeLine(
            modifier = modifier,
            xGetter = xGetter,
            timeFlow = timeFlow,
            crutchLambdaForTimeXValueForMina = crutchLambda,
            currentTimeTopPartWidthPx = topPartWidthPx
        )
    }
}

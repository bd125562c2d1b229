package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem
import kotlinx.coroutines.flow.Flow

/**
 * The phone guide's current time line: laid out at the x of its first composition (crutchLambdaForTimeXValueForMina),
 * it is moved on by the clock (MobileCurrentTimeLineCollector) and draws the past in a gradient up to the line.
 */
@Composable
fun MobileCurrentTimeLine(
    modifier: Modifier,
    xGetter: (Long) -> Number,
    timeFlow: () -> Flow<Long>,
    crutchLambdaForTimeXValueForMina: () -> ProgramGuideItem.CurrentTime,
    currentTimeTopPartWidthPx: Int,
) {
    val xValue = remember { mutableStateOf(CurrentTimeTranslationHelper(crutchLambdaForTimeXValueForMina().hour, 0f, 0L)) }
    LaunchedEffect(Unit) { MobileCurrentTimeLineCollector(timeFlow, xGetter, crutchLambdaForTimeXValueForMina, xValue) }
    val tertiary = getMobileAppColors().material.tertiary
    Box(
        modifier.graphicsLayer { translationX = xValue.value.diff }
            .drawBehind(MobileCurrentTimeLineDrawBehind(2.dp, Color.Transparent, tertiary.copy(alpha = 0.2f), currentTimeTopPartWidthPx, tertiary)),
    )
}

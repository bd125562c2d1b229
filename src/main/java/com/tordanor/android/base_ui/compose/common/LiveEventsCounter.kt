package com.tordanor.android.base_ui.compose.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B28Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B32Bold
import com.tordanor.android.base_ui.compose.stb.StbAppColors
import com.tordanor.android.base_ui.compose.stb.StbTextCaption1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle0_1Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/** The TV box theme's values, where the counter reads them as StbAppTheme.x. */
object StbAppTheme {
    val stbAppColors: StbAppColors @Composable get() = getStbAppColors()
    val appDimens: AppDimens @Composable get() = getAppDimens()
}

/**
 * The countdown to a live event's start on the TV box: shown until the event starts; [updateIsNeedLiveIndicator]
 * hears whether the event runs now.
 */
@Composable
fun LiveEventsCounter(modifier: Modifier, startTime: String, endTime: String, updateIsNeedLiveIndicator: (Boolean) -> Unit) {
    val counterValues = remember { mutableStateOf<CounterValues?>(null) }
    LaunchedEffect(startTime, endTime) { updateLiveEventsCounter(startTime, endTime, updateIsNeedLiveIndicator, counterValues) }
    val derivedCounterValues = remember { derivedStateOf { counterValues.value } }
    AnimatedVisibility(visible = counterValues.value?.isStarted != true, modifier = modifier) {
        LiveEventsCounterMeasuredContent(derivedCounterValues)
    }
}

/** The phone's countdown: days, hours and minutes in fixed widths, until the event starts. */
@Composable
fun MobileLiveEventsCounter(modifier: Modifier, startTime: String, endTime: String, updateIsNeedLiveIndicator: (Boolean) -> Unit) {
    val counterValues = remember { mutableStateOf<CounterValues?>(null) }
    LaunchedEffect(startTime, endTime) { updateMobileLiveEventsCounter(startTime, endTime, updateIsNeedLiveIndicator, counterValues) }
    val derivedCounterValues = remember { derivedStateOf { counterValues.value } }
    AnimatedVisibility(visible = counterValues.value?.isStarted != true, modifier = modifier) {
        LiveEventsCounterVisibleContent(derivedCounterValues)
    }
}

/** The tablet's countdown, as the phone's with wider fields. */
@Composable
fun MobileLiveEventsCounterTablet(modifier: Modifier, startTime: String, endTime: String, updateIsNeedLiveIndicator: (Boolean) -> Unit) {
    val counterValues = remember { mutableStateOf<CounterValues?>(null) }
    LaunchedEffect(startTime, endTime) { updateMobileLiveEventsCounterTablet(startTime, endTime, updateIsNeedLiveIndicator, counterValues) }
    val derivedCounterValues = remember { derivedStateOf { counterValues.value } }
    AnimatedVisibility(visible = counterValues.value?.isStarted != true, modifier = modifier) {
        TabletLiveEventsCounterContent(derivedCounterValues)
    }
}

/** Lays out [content] with the width that [viewToMeasure] takes when nothing limits it. */
@Composable
fun MeasureUnconstrainedViewWidth(viewToMeasure: @Composable () -> Unit, content: @Composable (Dp) -> Unit) {
    SubcomposeLayout { constraints ->
        val width = subcompose("viewToMeasure", viewToMeasure)[0].measure(Constraints()).width.toDp()
        val placeable = subcompose("content") { content(width) }[0].measure(constraints)
        layout(placeable.width, placeable.height) { placeable.place(0, 0) }
    }
}

/** One field of the TV box's counter: the value in its fixed width over the field's name. */
@Composable
fun LiveEventsCounterValueComponent(value: String, header: Int, valueWidth: Dp) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        StbTextTitle0_1Bold(value, Modifier.width(valueWidth), textAlign = TextAlign.Center)
        StbTextCaption1Regular(stringResource(header), color = StbAppTheme.stbAppColors.material.onSurfaceVariant)
    }
}

/** One field of the phone's counter. */
@Composable
fun MobileLiveEventsCounterValueComponent(value: String, header: Int, valueWidth: Dp) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        TextTitle1B28Bold(Modifier.width(valueWidth), value)
        TextBodyB1Size14(text = stringResource(header))
    }
}

/** One field of the tablet's counter. */
@Composable
fun TabletLiveEventsCounterValueComponent(value: String, header: Int, valueWidth: Dp) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        TextTitle1B32Bold(Modifier.width(valueWidth), value)
        TextBodyB1Size14(text = stringResource(header))
    }
}

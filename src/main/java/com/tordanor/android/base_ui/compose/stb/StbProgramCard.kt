/*
 * Renders one programme row for a TV guide: a time column, the programme name, an optional
 * catch-up icon, and, while the programme is on air, a duration label and a progress bar. Focus of
 * the passed interaction source is copied into local state through OnFocusChange and decides the
 * row background. isNeedDayPosition picks between separate start and end time boxes and a single
 * weighted time label. Either layout falls back to a not-available string when startTime is null.
 * The current time is read on each recomposition, and nothing here schedules a new one as time
 * passes.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.thundernettvgo.android.R
import com.tordanor.android.base_core.DateFormatUtils

import java.text.SimpleDateFormat
import java.util.Calendar

@Composable
fun ProgramCard(startTime: Long?,
                endTime: Long?,
                name: String,
                isNeedDayPosition: Boolean,
                modifier: Modifier,
                isCatchup: Boolean,
                isLive: Boolean,
                isWithoutDay: Boolean,
                sourceItem: MutableInteractionSource,
                isCatchupStyle: Boolean,
                isFuture: Boolean,
) {
    // Starts false; OnFocusChange updates it from an effect, so a focus change shows up one frame
    // after the source reports it.
    val isFocused = remember { mutableStateOf(false) }
    sourceItem.OnFocusChange(isFocused)
    val nowTime: Long = System.currentTimeMillis()
    val duration: Long
    // elapsed part of the program, from 0 to 1 while it is on air
    val progress: Float?
    if (startTime != null && endTime != null) {
        duration = endTime - startTime
        // Example: start 10:00, end 11:00, now 10:15 gives a duration of 3,600,000 ms and progress
        // 900,000 / 3,600,000 = 0.25. Outside air time the value drops below 0 or goes above 1.
        progress = (nowTime - startTime).toFloat() / duration.toFloat()

    } else {
        // A zero duration later makes the duration text empty.
        duration = 0
        progress = null
    }

    // Both bounds are inclusive, and both times are needed, so programmes with a missing time
    // never show the bar.
    val isVisibleProgress = startTime != null &&
            endTime != null &&
            (nowTime >= startTime && nowTime <= endTime)
    // Focus wins over live, and live wins over the default colour.
    Row(modifier = modifier.background(if (isFocused.value) StbColors.DarkBlue else if (isLive) StbColors.Black else StbColors.Black800),
        horizontalArrangement = if (isNeedDayPosition) Arrangement.Center else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        if (isNeedDayPosition) {
            if (startTime != null) {
                Box(modifier = Modifier
                    .size(46.dp, 47.dp)
                    .padding(start = 1.dp, bottom = 1.dp, top = 1.dp)
                    .background(if (isLive) StbColors.Indigo600 else StbColors.Indigo700)
                ) {
                    // remember keeps one formatter per call site across recompositions, while the
                    // Calendar is rebuilt each time; output uses the default locale and time zone.
                    val timeFormatter = remember { SimpleDateFormat("HH:mm") }
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = startTime
                    Text(
                            modifier = Modifier.wrapContentSize().align(Alignment.Center),
                            text = timeFormatter.format(calendar.time),
                            color = StbColors.White,
                            style = StbTypo.h10reg,
                    )
                }
                // The dash is shown even when endTime is null, in which case no end box follows.
                Text(
                        modifier = Modifier
                            .width(14.dp)
                            .padding(horizontal = 2.dp)
                            .wrapContentHeight(),
                        text = "-",
                        color = StbColors.CoolGrey100,
                        style = StbTypo.h10reg,
                        textAlign = TextAlign.Center,
                )
                if (endTime != null) {
                    Box(modifier = Modifier
                        .size(46.dp, 47.dp)
                        .padding(start = 1.dp, bottom = 1.dp, top = 1.dp, end = 1.dp)
                        .background(if (isLive) StbColors.Indigo600 else StbColors.Indigo700)) {
                        val timeFormatter = remember { SimpleDateFormat("HH:mm") }
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = endTime
                        Text(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .align(Alignment.Center),
                                text = timeFormatter.format(calendar.time),
                                color = StbColors.White,
                                style = StbTypo.h10reg,
                        )
                    }
                }
                // A fixed 48dp ellipsis closes the time column.
                Text(
                        modifier = Modifier
                            .width(48.dp)
                            .padding(horizontal = 3.dp)
                            .wrapContentHeight(),
                        text = "...",
                        color = StbColors.CoolGrey100,
                        style = StbTypo.h10bold,
                        textAlign = TextAlign.Center,
                )
            } else {
                Text(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(vertical = 10.dp, horizontal = 2.dp),
                        text = stringResource(id = R.string.program_info_not_available),
                        color = StbColors.White,
                        style = StbTypo.h10b,
                )
            }

        } else {
            // The weights 0.5 and 2 split the row's leftover width between this label and the
            // name, one fifth and four fifths.
            Text(
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(start = 2.dp, end = 2.dp),
                    text = if (startTime != null) {
                        if (isWithoutDay) {
                            val timeFormatter = remember { SimpleDateFormat("HH:mm") }
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = startTime
                            timeFormatter.format(calendar.time)
                        } else {
                            // Produces the day and month followed by a start-end range from
                            // getTimeUI; a null end time is passed as epoch 0.
                            val timeFormatter = remember { SimpleDateFormat("EEE, d MMM") }
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = startTime
                            "${timeFormatter.format(calendar.time)} | ${getTimeUI(startTime)}-${getTimeUI(endTime ?: 0)}"
                        }
                    } else {
                        stringResource(id = R.string.program_info_not_available)
                    },
                    color = StbColors.White,
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal)
        }
        Text(
                modifier = Modifier
                    .weight(2f)
                    .padding(end = 1.dp),
                text = name,
                color = StbColors.White,
                style = StbTypo.h10reg,
        )
        // The reload icon is decorative, with an empty description, and gets 4dp before and 8dp
        // after.
        if (isCatchup) {
            StbSpacerHorizontal(width = 4.dp)
            Image(modifier = Modifier
                .size(15.dp),
                  painter = painterResource(R.drawable.icon_reload),
                  colorFilter = ColorFilter.tint(StbColors.White),
                  contentDescription = "")
            StbSpacerHorizontal(width = 8.dp)
        }

        if (isVisibleProgress) {
            // Integer division truncates to whole minutes: 5,400,000 ms / 60,000 = 90, passed to
            // the format string as "90".
            val durationText = when {
                duration > 0 -> {
                    stringResource(id = R.string.program_info_duration, (duration / (60 * 1000)).toString())
                }
                else -> {
                    ""
                }
            }
            Text(
                    modifier = Modifier,
                    text = durationText,
                    color = StbColors.White,
                    style = StbTypo.h10reg,
            )
            StbSpacerHorizontal(width = 10.dp)
            Row {
                // The border is applied after the 10dp end padding, so the visible track is 110dp
                // wide.
                Box(modifier = Modifier
                    .width(120.dp)
                    .padding(end = 10.dp)
                    .height(10.dp)
                    .border(
                            width = 1.dp,
                            color = StbColors.White,
                            shape = RoundedCornerShape(size = 16.dp),
                    )
                ) {
                    // The fill width is 120dp times progress (0.25 gives 30dp), held within the
                    // 110dp track, with a null progress treated as 0.
                    Box(modifier = Modifier
                        .width(120.dp.times(progress ?: 0f))

                        .height(10.dp)
                        .background(
                                StbColors.White,
                                shape = RoundedCornerShape(size = 8.dp),
                        )
                    )
                }
            }
        }

    }
}

/** Mirrors the focus state of this interaction source into [isFocused]. */
@Composable
fun MutableInteractionSource.OnFocusChange(isFocused: MutableState<Boolean>) {
    val focused = collectIsFocusedAsState().value
    // Keyed on the flag, so the write runs only when focus actually changes.
    LaunchedEffect(focused) { isFocused.value = focused }
}

/**
 * Supplies the start-end times for the day-and-time label.
 */
private fun getTimeUI(time: Long): String = DateFormatUtils.formSimpleTime(time)

/*
 * Builds the text column of a live event's TV-box preview. The start and end strings each go
 * through DateFormatUtils once. The parsed values then feed both the time range and the header
 * date on one row, with the name and description stacked below.
 */
package com.tordanor.android.base_ui.compose.stb.live_events

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextBody2Regular
import com.tordanor.android.base_ui.compose.stb.StbTextMegaLargeBold

/**
 * A live event's details text on the TV box: the live-now badge while the event runs ([isCountDown]), its time range
 * and date, its name and its description.
 */
@Composable
fun StbLiveEventsContentPreviewDescriptions(item: LiveEvent, isCountDown: Boolean) {
    val context = LocalContext.current
    // A null start or end time reaches the parser as an empty string instead of being skipped.
    val start = DateFormatUtils.parseFromStringToZDataFormat(item.startTime ?: "", true)
    val end = DateFormatUtils.parseFromStringToZDataFormat(item.endTime ?: "", true)
    Column(modifier = Modifier.padding(start = getAppDimens().defaultPaddingLike168)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The badge animates in and out as isCountDown changes, and it sits before the times
            // in the same row.
            AnimatedVisibility(visible = isCountDown, content = ComposableSingletonsStbLiveEventsPreviewComponentsKt.lambda_1)
            // The date is formed from the start only, so an event that runs past midnight shows
            // its start day.
            StbTextBody1Regular(
                "${DateFormatUtils.formTimeString(context, start)} - ${DateFormatUtils.formTimeString(context, end)}    " +
                    DateFormatUtils.formEpgHeaderDateString(context, start),
            )
        }
        StbTextMegaLargeBold(item.name, maxLines = 2)
        StbTextBody2Regular(item.description, maxLines = 4)
    }
}

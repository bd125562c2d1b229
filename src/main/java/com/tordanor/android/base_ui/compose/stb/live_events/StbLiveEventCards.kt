/*
 * Draws a LiveEvent's card at a fixed size. The poster is cropped to fill the box, a live-now
 * badge sits in the top-right corner only while the status is LIVE, and the name runs along the
 * bottom-left. Box children draw in order, so the badge and the name sit over the poster.
 */
package com.tordanor.android.base_ui.compose.stb.live_events

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextCaption1Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/** A live event's card on the TV box: its poster with its name below, and the live-now badge while it runs. */
@Composable
fun StbLiveEventCard(event: LiveEvent, size: DpSize) {
    Box(Modifier.size(size)) {
        // Crop fills the whole card and cuts off the poster's edges when its aspect ratio differs
        // from size.
        ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(event.videoPosterUrl), ContentScale.Crop)
        if (event.status == LiveEventStatus.LIVE) {
            // background comes before padding, so the coloured ground also covers the padding
            // around the text.
            StbTextCaption1Bold(
                stringResource(R.string.live_now),
                Modifier.align(Alignment.TopEnd).background(getStbAppColors().material.error).padding(horizontal = 8.dp, vertical = 4.dp),
            )
        }
        // Kept to one line and drawn last, over the poster.
        StbTextBody1Bold(event.name, Modifier.align(Alignment.BottomStart).padding(8.dp), maxLines = 1)
    }
}

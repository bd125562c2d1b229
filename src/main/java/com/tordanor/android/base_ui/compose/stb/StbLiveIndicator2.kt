/*
 * Draws a live badge as a horizontally centred row: a 6dp gap, a filled circle in the given
 * colour, a 10dp gap, then the live caption text in the given colour.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun StbLiveIndicator(modifier: Modifier,
                     circleColor: Color,
                     textColor: Color,
                     isCaptionStyle: Boolean,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
        StbSpacerHorizontal(width = 6.dp)
        Canvas(modifier = Modifier
            .wrapContentSize()
            .align(Alignment.CenterVertically)) {
            // drawCircle centres on the canvas, which has no content of its own; caption style
            // shrinks the radius from 7dp to 4dp, so the dot's diameter drops from 14dp to 8dp.
            drawCircle(
                    color = circleColor,
                    radius = if (isCaptionStyle) {
                        4.dp.toPx()
                    } else {
                        7.dp.toPx()
                    }
            )
        }
        // The caption text is fixed to the CAPTION_LIVE key, so callers control only its colour.
        StbSpacerHorizontal(10.dp)
        Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = StbKeys.CAPTION_LIVE.value,
                style = StbTypo.h8b,
                color = textColor,
        )
    }
}

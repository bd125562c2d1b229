/*
 * Draws the text column of a locked channel card as AnimatedVisibility slot content. The channel
 * name sits on top as a title, with the prompt from R.string.enter_pin_code in onSurfaceVariant
 * beneath it. The column fills the height, centres both lines vertically and is indented from the
 * start by logoPadding. It sets no width cap. Both lines always appear, because the prompt comes
 * from a string resource rather than program data, so there is nothing empty to skip.
 */
package com.tordanor.android.base_ui.compose.stb.channels

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.thundernettvgo.android.R

class StbChannelTypeCardContentLockedLambda1Lambda1(
    private val logoPadding: Float,
    private val channelLinesCount: Int,
    private val channelNameStr: String,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        Column(
            Modifier.fillMaxHeight().padding(start = logoPadding.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The channel name is limited to channelLinesCount lines. The value4dp bottom padding
            // separates it from the prompt below.
            StbTextTitle2Bold(
                channelNameStr,
                maxLines = channelLinesCount,
                modifier = Modifier.padding(bottom = composer.getAppDimens().value4dp),
            )
            // The prompt is resolved through the current composer and capped at two lines
            // regardless of the channel line count.
            StbTextBody1Bold(
                text = stringResource(R.string.enter_pin_code, composer),
                color = composer.getStbAppColors().material.onSurfaceVariant,
                maxLines = 2,
                modifier = Modifier,
            )
        }
    }
}

/*
 * Draws the text column of an unlocked channel card as the content of an AnimatedVisibility slot.
 * The column is vertically centred and holds the channel name. When a program name is present, the
 * program title appears beneath the name. The column's width is capped by the Dp held in
 * descriptionScale, and that State is read each time the block runs.
 */
package com.tordanor.android.base_ui.compose.stb.channels

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class StbChannelTypeCardContentDefaultLambda2(
    private val logoPadding: Float,
    private val descriptionScale: State<Dp>,
    private val channelNameStr: String,
    private val channelLinesCount: Int,
    private val programNameResult: String,
    private val programLinesCount: Int,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Width is capped before padding is applied, so the padding eats into the cap. For
        // example, a 300dp cap with logoPadding 16f leaves at most 284dp for text.
        Column(
            Modifier.fillMaxHeight().widthIn(max = descriptionScale.value).padding(start = logoPadding.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The channel name is drawn in onSurfaceVariant and limited to channelLinesCount
            // lines.
            StbTextBody1Bold(
                text = channelNameStr,
                color = composer.getStbAppColors().material.onSurfaceVariant,
                maxLines = channelLinesCount,
                modifier = Modifier,
            )
            val fullText = programNameResult
            // An empty program name skips the title and its bottom gap entirely, so the centred
            // column then holds only the channel name.
            if (fullText.isNotEmpty()) {
                // The title gets the value4dp bottom padding from the app dimensions and wraps to
                // at most programLinesCount lines.
                StbTextTitle2Bold(
                    text = fullText,
                    maxLines = programLinesCount,
                    modifier = Modifier.padding(bottom = composer.getAppDimens().value4dp),
                )
            }
        }
    }
}

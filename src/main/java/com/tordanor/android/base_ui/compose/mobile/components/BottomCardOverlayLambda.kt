/*
 * Draws an overlay in two parts, both built only from the constructor values rad, kind and
 * bgColor. overlayModifier adds a cached background drawing to a given modifier. RewindContent
 * shows a rewind button with a full-size canvas behind it, on the start or end edge depending on
 * kind. RewindContent needs an AnimatedVisibilityScope as its receiver, so it can only be called
 * inside an animated-visibility content block.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.`DividerKt$HorizontalDivider$1$1`
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_ui.compose.common.getAppDimens

import com.tordanor.android.base_ui.compose.mobile.components.cards.isPortrait
import com.tordanor.media_ui.compose.mobile.player_buttons.MobilePlayerBaseOnScreenButton
import com.thundernettvgo.android.R

import kotlinx.coroutines.flow.`FlowKt__DelayKt$debounce$2`

class BottomCardOverlayLambda(private val rad: Float, private val kind: Int, private val bgColor: Long) {

    @Composable
    fun overlayModifier(modifier: Modifier): Modifier {
        // remember is keyed on bgColor and rad, so the same cache builder is kept across
        // recompositions and drawWithCache rebuilds its cache only when one of those values
        // changes.
        val onBuildDrawCache = remember(bgColor, rad) { `DividerKt$HorizontalDivider$1$1`(rad, 1, bgColor) }
        return modifier.drawWithCache(onBuildDrawCache)
    }

    // kind 1 shows the rewind-back indicator at the start edge, any other kind the forward one at the end edge
    @Composable
    fun AnimatedVisibilityScope.RewindContent() {
        val isPrev = kind == 1

        val pos = if (isPrev) Alignment.CenterStart else Alignment.CenterEnd
        val canvasPos = if (isPrev) Alignment.CenterStart else Alignment.CenterEnd

        val in45dp = getAppDimens().value45dp
        val in32dp = getAppDimens().value32dp
        // The inset from the edge is rad divided by 4 in portrait and by 3 otherwise. For example,
        // rad 120 gives 30dp in portrait and 40dp in landscape. It is applied as start padding or
        // end padding to match the side the button sits on.
        val prevModifier = if (isPrev) {
            Modifier
                .padding(start = (rad / if (isPortrait()) 4 else 3).dp)
        } else {
            Modifier
                .padding(end = (rad / if (isPortrait()) 4 else 3).dp)
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The canvas fills the box. Its draw lambda is remembered on bgColor and gets 10 for
            // the start side and 11 for the end side.
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .align(canvasPos),
                onDraw = remember(bgColor) { `FlowKt__DelayKt$debounce$2`(bgColor, if (isPrev) (10) else (11)) },
            )

            MobilePlayerBaseOnScreenButton(
                modifier = prevModifier.align(pos),
                action = {},
                iconResId = if (isPrev) R.drawable.ic_redesign_rewind_prev else R.drawable.ic_redesign_rewind_next,
                isFocusable = true,
                buttonWH = in45dp,
                iconWH = in32dp,
            )
        }
    }
}

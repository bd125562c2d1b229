/*
 * Provides a cached composable for an AnimatedVisibility scope that shows a "live now" badge. It
 * renders the localized text in bold caption style on the theme's error color with a rectangular
 * background. The badge is centered in a Box that is padded on its end side.
 */
package com.tordanor.android.base_ui.compose.stb.live_events

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextCaption1Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

object ComposableSingletonsStbLiveEventsPreviewComponentsKt {
    val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        val companion: Modifier.Companion = Modifier.Companion
        Box(modifier = companion.padding(end = getAppDimens().value24dp), contentAlignment = Alignment.Companion.Center) {
            val liveNowText: String = stringResource(R.string.live_now)
            // Background comes before padding, so the error color also fills the value16dp
            // horizontal and value8dp vertical inset around the text.
            StbTextCaption1Bold(modifier = companion.background(color = getStbAppColors().material.error, shape =
                    RectangleShape).padding(horizontal = getAppDimens().value16dp,
                            vertical = getAppDimens().value8dp), text = liveNowText)
        }
    }
}

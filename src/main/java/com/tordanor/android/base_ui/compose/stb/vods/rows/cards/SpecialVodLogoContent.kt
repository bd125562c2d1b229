/*
 * Draws placeholder logos for VOD cards. Each composable fills its parent and centres an 80dp
 * placeholder drawable tinted with the STB onSurfaceVariant colour. The two composables differ
 * only in that the TV-show version paints the surface colour behind the icon.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape

import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.thundernettvgo.android.R

import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent

@Composable
fun SpecialVodCardLogo() {
    // The box aligns content to TopStart, but the icon overrides this with
    // align(Alignment.Center).
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // With the SrcIn blend mode, the tint colour shows only where the drawable is opaque, so
        // the icon keeps its shape but follows the theme colour.
        ImageCoilComponent(
            modifier = Modifier
                .size(getAppDimens().value80dp)
                .align(Alignment.Center),
            logoUrl = LogoUrlDto(R.drawable.stb_redesign_vod_placeholder_ic),
            colorFilter = ColorFilter.tint(color = getStbAppColors().material.onSurfaceVariant, blendMode = BlendMode.SrcIn)
        )
    }
}

@Composable
fun TvShowCardLogo() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getStbAppColors().material.surface, RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        ImageCoilComponent(
            modifier = Modifier
                .size(getAppDimens().value80dp)
                .align(Alignment.Center),
            logoUrl = LogoUrlDto(R.drawable.stb_redesign_vod_placeholder_ic),
            colorFilter = ColorFilter.tint(color = getStbAppColors().material.onSurfaceVariant, blendMode = BlendMode.SrcIn)
        )
    }
}

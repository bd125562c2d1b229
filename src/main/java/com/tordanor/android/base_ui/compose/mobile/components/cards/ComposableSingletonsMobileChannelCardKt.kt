/*
 * Holds one shared composable lambda that draws a channel card placeholder: a centered box sized
 * as a fraction of its parent, holding the placeholder drawable loaded through ImageCoilComponent
 * and recolored with a theme color.
 */
package com.tordanor.android.base_ui.compose.mobile.components.cards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.layout.ContentScale
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent

object ComposableSingletonsMobileChannelCardKt {
    /**
     * The box takes 50.44% of the parent's width and 52.755% of its height, and the icon is
     * centered inside it at the value45dp size.
     */
    val placeholder: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(0.5044f).fillMaxHeight(0.52755f),
            contentAlignment = Alignment.Center
        ) {
            val iconModifier = Modifier.align(Alignment.Center).size(getAppDimens().value45dp)
            val logo = LogoUrlDto(R.drawable.stb_redesign_vod_placeholder_ic)
            val color3 = getMobileAppColors().dynamicColors.onDynamicColors.color3
            // SrcIn keeps only the drawable's shape and fills it with color3, so none of the
            // drawable's own colors show through.
            ImageCoilComponent(
                iconModifier,
                logo,
                ContentScale.Fit,
                BlendModeColorFilter(color3, BlendMode.SrcIn)
            )
        }
    }
}

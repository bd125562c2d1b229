/*
 * Holds one shared composable lambda that draws the placeholder drawable as a Material3 icon,
 * centered in a box filling its parent with value16dp of padding at the left and right edges.
 */
package com.tordanor.android.base_ui.compose.mobile.components.cards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.thundernettvgo.android.R

object ComposableSingletonsMobileVodVerticalCardKt {
    val placeholder: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().padding(horizontal = getAppDimens().value16dp),
            contentAlignment = Alignment.Center
        ) {
            // The icon is recolored with color3 from the current mobile theme colors, so the
            // drawable's original colors are replaced by the theme's.
            Icon(
                painter = painterResource(R.drawable.stb_redesign_vod_placeholder_ic),
                contentDescription = "",
                tint = getMobileAppColors().dynamicColors.onDynamicColors.color3
            )
        }
    }
}

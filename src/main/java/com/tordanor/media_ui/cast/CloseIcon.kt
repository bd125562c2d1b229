/*
 * Draws an 18 dp Material close Icon, unless the composer allows skipping. The vector comes from
 * _Logs.getClose() and is tinted with the color read from ImageLoaders.getMobileAppColors().
 * ComposableSingletonsChromeCastDeviceDialog wraps this object as lambda_3.
 */
package com.tordanor.media_ui.cast

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.ImageLoaders
import coil.util._Logs
import kotlin.jvm.internal.Lambda

public object CloseIcon : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int) {
        val iconContentDescription = "Localized description"

        // Nothing changed and recomposition may be skipped
        if ((num and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val closeVector = _Logs.getClose()
            val imageLoadersArgb = ImageLoaders.getMobileAppColors().dynamicColors.onDynamicColors.color
            // 18 dp is the size the play, pause and seek icons in this package use as well.
            Icon(
                imageVector = closeVector,
                contentDescription = iconContentDescription,
                modifier = Modifier.size(18.dp),
                tint = imageLoadersArgb
            )
        }
    }
}

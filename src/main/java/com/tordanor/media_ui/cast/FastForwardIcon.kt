/*
 * Draws an 18 dp fast-forward icon tinted with the color from ImageLoaders.getMobileAppColors(),
 * unless the composer allows skipping. The vector is cached in DrawableUtils._fastForward. When
 * that field is set, the icon is drawn from it and invoke returns at once; otherwise the vector is
 * built, stored and drawn. ComposableSingletonsChromeCastDeviceDialog wraps this object as
 * lambda_2.
 */
package com.tordanor.media_ui.cast

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import androidx.core.view.PointerIconCompat
import coil.ImageLoaders
import coil.util.DrawableUtils
import kotlin.jvm.internal.Lambda

public object FastForwardIcon : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int) {
        val iconContentDescription = "Localized description"

        // Nothing changed and recomposition may be skipped
        if ((num and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val imageLoadersArgb = ImageLoaders.getMobileAppColors().dynamicColors.onDynamicColors.color
            DrawableUtils._fastForward?.also {
                Icon(it, iconContentDescription, Modifier.size(18.dp), imageLoadersArgb)
                // Returning here keeps the builder below from running when a cached vector already
                // exists.
                return
            }
            ImageVector.Builder("Filled.FastForward", 24.dp, 24.dp, 24f, 24f).apply {
                addPath(
                    pathData = PointerIconCompat(1).apply {
                        // First triangle: from (4,18) go 8.5 right and 6 up to the tip at
                        // (12.5,12), then to (4,6), then down 12 back to the start.
                        moveTo(4f, 18f)
                        lineToRelative(8.5f, -6f)
                        lineTo(4f, 6f)
                        verticalLineToRelative(12f)
                        `close$4`()
                        // The second triangle is the first shifted 9 units right, running from x
                        // 13 to its tip at 21.5.
                        moveTo(13f, 6f)
                        verticalLineToRelative(12f)
                        lineToRelative(8.5f, -6f)
                        lineTo(13f, 6f)
                        `close$4`()
                    }.mPointerIcon as ArrayList<PathNode>,
                    fill = SolidColor(Color.Black)
                )
            }.build().also {
                // The vector is stored before drawing so the next invocation takes the early
                // return above.
                DrawableUtils._fastForward = it
                Icon(it, iconContentDescription, Modifier.size(18.dp), imageLoadersArgb)
            }
        }
    }
}

/*
 * Draws an 18 dp fast-rewind icon tinted with the color from ImageLoaders.getMobileAppColors(),
 * unless the composer allows skipping. The vector is cached in ViewGroupUtils._fastRewind. When
 * that field is set, the icon is drawn from it and invoke returns at once; otherwise the vector is
 * built, stored and drawn. ComposableSingletonsChromeCastDeviceDialog wraps this object as
 * lambda_1.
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
import androidx.transition.ViewGroupUtils
import coil.ImageLoaders
import kotlin.jvm.internal.Lambda

public object FastRewindIcon : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int) {
        val iconContentDescription = "Localized description"

        // Nothing changed and recomposition may be skipped
        if ((num and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val imageLoadersArgb = ImageLoaders.getMobileAppColors().dynamicColors.onDynamicColors.color
            ViewGroupUtils._fastRewind?.also {
                Icon(it, iconContentDescription, Modifier.size(18.dp), imageLoadersArgb)
                // Returning after drawing the cached vector keeps a second one from being built.
                return
            }
            ImageVector.Builder("Filled.FastRewind", 24.dp, 24.dp, 24f, 24f).apply {
                addPath(
                    pathData = PointerIconCompat(1).apply {
                        // Left triangle: its base runs along x 11 from y 18 up to 6, then goes to
                        // the tip at (2.5,12) and back to (11,18).
                        moveTo(11f, 18f)
                        lineTo(11f, 6f)
                        lineToRelative(-8.5f, 6f)
                        lineToRelative(8.5f, 6f)
                        `close$4`()
                        // The right triangle starts at its own tip (11.5,12), goes to (20,18), up
                        // to (20,6) and back. Its tip sits half a unit right of the left
                        // triangle's base.
                        moveTo(11.5f, 12f)
                        lineToRelative(8.5f, 6f)
                        lineTo(20f, 6f)
                        lineToRelative(-8.5f, 6f)
                        `close$4`()
                    }.mPointerIcon as ArrayList<PathNode>,
                    fill = SolidColor(Color.Black)
                )
            }.build().also {
                // The vector is cached before drawing so later invocations draw the stored vector
                // and return early.
                ViewGroupUtils._fastRewind = it
                Icon(it, iconContentDescription, Modifier.size(18.dp), imageLoadersArgb)
            }
        }
    }
}

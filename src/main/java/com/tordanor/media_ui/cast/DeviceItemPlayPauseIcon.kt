/*
 * Draws an 18 dp icon chosen by the loading flag: true gives pause bars and false gives a play
 * arrow. Each vector is built on first need and stored in a shared field, CardKt._pause for pause
 * and Operator._playArrow for play. It is reused on later invocations while that field stays
 * non-null. Both icons are tinted with the color from ImageLoaders.getMobileAppColors().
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
import androidx.tv.material3.CardKt
import coil.ImageLoaders
import com.facebook.appevents.ml.Operator
import kotlin.jvm.internal.Lambda

class DeviceItemPlayPauseIcon(private val loading: Boolean) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int): Unit {
        // Nothing changed and recomposition may be skipped
        if ((num and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val iconContentDescription = "Localized description"
        // Icons are built once and cached in their shared fields
        val vector = if (loading) {
            // The elvis operator yields the cached pause vector when CardKt._pause is set.
            // Otherwise the builder runs on a 24 by 24 viewport, and also stores the result so
            // later calls skip the build.
            CardKt._pause ?: ImageVector.Builder("Filled.Pause", 24.dp, 24.dp, 24f, 24f).apply {
                addPath(
                    pathData = PointerIconCompat(1).apply {
                        // First bar: start at (6,19), go right 4 to (10,19), up to (10,5), left to
                        // (6,5) and down 14 back to (6,19). This gives a 4 by 14 rectangle.
                        moveTo(6f, 19f)
                        horizontalLineToRelative(4f)
                        lineTo(10f, 5f)
                        lineTo(6f, 5f)
                        verticalLineToRelative(14f)
                        `close$4`()
                        // The second bar repeats the first from x 14 to 18, which leaves a 4 unit
                        // gap between the bars.
                        moveTo(14f, 5f)
                        verticalLineToRelative(14f)
                        horizontalLineToRelative(4f)
                        lineTo(18f, 5f)
                        horizontalLineToRelative(-4f)
                        `close$4`()
                    }.mPointerIcon as ArrayList<PathNode>,
                    fill = SolidColor(Color.Black)
                )
            }.build().also {
                CardKt._pause = it
            }
        } else {
            // The same cache-or-build pattern as the pause branch, keyed on Operator._playArrow.
            Operator._playArrow ?: ImageVector.Builder("Filled.PlayArrow", 24.dp, 24.dp, 24f, 24f).apply {
                addPath(
                    pathData = PointerIconCompat(1).apply {
                        // Triangle from (8,5) down 14 to (8,19), then 11 right and 7 up to the tip
                        // at (19,12), then closed back to the start.
                        moveTo(8f, 5f)
                        verticalLineToRelative(14f)
                        lineToRelative(11f, -7f)
                        `close$4`()
                    }.mPointerIcon as ArrayList<PathNode>,
                    fill = SolidColor(Color.Black)
                )
            }.build().also {
                Operator._playArrow = it
            }
        }
        val imageLoadersArgb = ImageLoaders.getMobileAppColors().dynamicColors.onDynamicColors.color
        // The 24 dp vector is scaled down to 18 dp, so each viewport unit maps to 0.75 dp.
        Icon(vector, iconContentDescription, Modifier.size(18.dp), imageLoadersArgb)
    }
}

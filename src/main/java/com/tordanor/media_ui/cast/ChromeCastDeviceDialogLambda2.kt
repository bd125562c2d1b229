/*
 * Supplies the two slot bodies of a device row, chosen by classId: the device name as text in the
 * onDynamicColors color, or a TV vector icon in that same color. Both bodies use one skip rule,
 * and when it fires they only call skipToGroupEnd.
 */
package com.tordanor.media_ui.cast

import androidx.compose.material.IconKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import coil.ImageLoaders
import coil.util._Bitmaps
import com.thundernettvgo.android.R

// classId 0 draws the device name; every other id draws an icon for Chromecast devices
class ChromeCastDeviceDialogLambda2(val device: Device, val classId: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            // The expression is (changed and 0b1011) xor 0b10, which is zero only when the masked
            // bits equal 2. For example, changed = 2 gives 0 and may skip, while changed = 3 gives
            // 1 and always draws.
            0 -> if ((changed and 0b1011 xor 0b10) != 0 || !composer.skipping) {
                _Bitmaps.TextBodyB1Size18_VE2p6Qo(
                    null,
                    device.name ?: "Unknown",
                    ImageLoaders.getMobileAppColors(composer).dynamicColors.onDynamicColors.color,
                    0,
                    0,
                    null,
                    FontWeight.Normal,
                    0,
                    null,
                    composer,
                    1572864,
                    441
                )
            } else {
                composer.skipToGroupEnd()
            }
            else -> if ((changed and 0b1011 xor 0b10) != 0 || !composer.skipping) {
                // Any device that is not a ChromeCastDevice leaves this slot empty: the group runs
                // but emits nothing.
                if (device is ChromeCastDevice) {
                    IconKt.Icon_ww6aTOc(
                        CardKt.vectorResource(R.drawable.redesign_tv_ic_empty, composer),
                        null,
                        null,
                        ImageLoaders.getMobileAppColors(composer).dynamicColors.onDynamicColors.color,
                        composer,
                        48,
                        4
                    )
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}

/*
 * Draws one of two pieces of settings content as a composable lambda that takes a scope, a
 * composer and change flags. One branch is a bold text label tinted with the mobile dynamic color.
 * The other is a card that stacks a trailer image, a 60% dimming layer and a centered play icon.
 * The caption feeds whichever branch classId picks, and a given instance renders the same branch
 * on every call.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape

import coil.ImageLoaders
import coil.util._Logs

import com.tordanor.android.vod_ui.presentation.stb.movies.compose.details.StbMoviesDetailsExpandedDescriptionScreenKt
import com.thundernettvgo.android.R

import org.jsoup.Jsoup

internal class MobileSettingsControlsActionTextButtonContent(
    private val caption: String,
    private val classId: Int,
) : Function3<Any, Composer, Int, Unit> {

    // classId 0 draws the text button label; any other value draws the card content
    // (trailer image, dimming layer and play icon) with the caption used as the image source.
    override operator fun invoke(scope: Any, composer: Composer, changed: Int) {
        // When the masked change flags equal 16 and the composer reports that it may skip, nothing
        // is emitted and the group is closed, so Compose keeps the previous output.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (classId) {
            0 -> {
                val color = ImageLoaders.getMobileAppColors(composer).dynamicColors.onDynamicColors.color
                // The caption is passed as the label text, and the tint is read from the composer
                // on every run, so a change of dynamic colors recolors the label.
                _Logs.TextLabel1B16Bold_3rv9AHE(0, 0, 0, 57, composer, null, color, null, caption)
            }
            else -> {
                // Children of this Box draw in order, so the image sits at the bottom, the dimming
                // layer covers it and the icon is drawn on top.
                Box(modifier = Modifier.fillMaxSize()) {
                    // clipToBounds keeps the image from drawing outside the box when the image is
                    // larger than the box.
                    StbMoviesDetailsExpandedDescriptionScreenKt.StbVodBgImageTrailer(
                        48,
                        composer,
                        Modifier.fillMaxSize().clipToBounds(),
                        caption
                    )
                    Box(
                        Modifier
                            .background(_Logs.getStbAppColors(composer).surfaceVariant2.copy(alpha = 0.6f), RectangleShape)
                            .align(Alignment.Center)
                            .fillMaxSize()
                    )
                    // With a null content description the icon adds nothing for accessibility
                    // services; its height and width come from the 32dp and 28dp app dimensions.
                    Icon(
                        painter = Jsoup.painterResource(R.drawable.stb_redesign_play_ic, composer),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .height(_Logs.getAppDimens(composer).value32dp)
                            .width(_Logs.getAppDimens(composer).value28dp),
                        tint = _Logs.getStbAppColors(composer).material.onSurface
                    )
                }
            }
        }
    }
}

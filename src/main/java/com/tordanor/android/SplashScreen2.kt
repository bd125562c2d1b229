/*
 * Runs one of many composable bodies, chosen by classId, when the object is invoked with a
 * composer and changed flags. Because it implements Function2<Composer, Int, Unit>, one instance
 * can stand wherever a (Composer, Int) -> Unit function is expected. For most ids, flags is passed
 * on with its lowest bit set through updateChangedFlags. For ids 8, 9, 12 and 15, flags is used as
 * the input value instead, and those bodies check changed themselves to decide whether to skip.
 */
package com.tordanor.android

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign

import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.login_ui.presentation.mobile.compose.MobileLangDivider
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.banners.StbEmptyBannerContent
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.banners.StbExternalBannerContent
import com.tordanor.android.tv_ui.presentation.stb.compose.main.StbTvMainScreenGridTypeSkeleton

// Restart scope shared by several composables; classId selects which one is recomposed
class SplashScreen2(val flags: Int, val classId: Int) : Function2<Composer, Int, Unit> {
    /**
     * Only the inline bodies look at changed; the ids that delegate ignore it and forward flags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            // Setting bit 0 marks the call as forced, so the target recomposes instead of skipping
            // on unchanged inputs.
            0 -> SplashScreen(composer, updateChangedFlags(flags or 1))
            1 -> StbSplashScreen(composer, updateChangedFlags(flags or 1))
            2 -> StbBaseDetailsScreenSkeleton(composer, updateChangedFlags(flags or 1))
            3 -> StbBaseListScreenSkeleton(composer, updateChangedFlags(flags or 1))
            4 -> StbBaseMainScreenSkeleton(composer, updateChangedFlags(flags or 1))
            5 -> StbSkeletonBaseListScreen(composer, updateChangedFlags(flags or 1))
            6 -> StbSkeletonBaseMainScreen(composer, updateChangedFlags(flags or 1))
            7 -> MobileGeoBlockComponent(composer, updateChangedFlags(flags or 1))
            8 -> {
                // Infix and binds tighter than !=, so this reads (changed and 0xb) != 2. With
                // changed = 2 and a skipping composer the group is skipped, while changed = 3
                // gives 3 and 11 = 3, so the image is drawn.
                if (changed and 0xb != 2 || !composer.skipping) {
                    ImageCoilComponent(
                        modifier = Modifier.fillMaxSize(1f),
                        logoUrl = LogoUrlDto(flags),
                        contentScale = ContentScale.Crop,
                        filterQuality = FilterQuality.High
                    )
                } else {
                    // Jumps past the image's slots and keeps the output already composed.
                    composer.skipToGroupEnd()
                }
            }
            // Same body as id 8, and id 12 repeats it.
            9 -> {
                if (changed and 0xb != 2 || !composer.skipping) {
                    ImageCoilComponent(
                        modifier = Modifier.fillMaxSize(1f),
                        logoUrl = LogoUrlDto(flags),
                        contentScale = ContentScale.Crop,
                        filterQuality = FilterQuality.High
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> MobileDetailsHorizontalTypeSkeleton(composer, updateChangedFlags(flags or 1))
            11 -> QCSProcessingState(composer, updateChangedFlags(flags or 1))
            12 -> {
                if (changed and 0xb != 2 || !composer.skipping) {
                    ImageCoilComponent(
                        modifier = Modifier.fillMaxSize(1f),
                        logoUrl = LogoUrlDto(flags),
                        contentScale = ContentScale.Crop,
                        filterQuality = FilterQuality.High
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> RootScreen(composer, updateChangedFlags(flags or 1))
            14 -> StbDefaultDialog(composer, updateChangedFlags(flags or 1))
            15 -> {
                // firstArg only copies flags, which here is a string resource id resolved through
                // the composer.
                var firstArg: Int

                if (changed and 0xb != 2 || !composer.skipping) {
                    firstArg = flags
                    Text(
                        text = stringResource(firstArg, composer),
                        modifier = Modifier.fillMaxWidth(1f),
                        color = appColors.material.onSecondary,
                        style = typography.body1,
                        textAlign = TextAlign.Start
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            16 -> MobileLangDivider(composer, updateChangedFlags(flags or 1))
            17 -> StbLoginKeyboardComponent(composer, updateChangedFlags(flags or 1))
            18 -> StbEmptyBannerContent(composer, updateChangedFlags(flags or 1))
            19 -> StbExternalBannerContent(composer, updateChangedFlags(flags or 1))
            20 -> MobileSettingsLogo(composer, updateChangedFlags(flags or 1))
            21 -> MobileSettingsDivider(composer, updateChangedFlags(flags or 1))
            22 -> StbTvListScreenSkeleton(composer, updateChangedFlags(flags or 1))
            23 -> StbTvMainScreenGridTypeSkeleton(composer, updateChangedFlags(flags or 1))
            24 -> CrutchDialogComponent(composer, updateChangedFlags(flags or 1))
            25 -> LongOperationScreenNew(composer, updateChangedFlags(flags or 1))
            26 -> MobileNotification(composer, updateChangedFlags(flags or 1))
            27 -> BigLogoComponent(composer, updateChangedFlags(flags or 1))
            // Id 28 calls the same screen as id 25, and any id not listed, negative ones included,
            // falls back to RootScreen just as 13 does.
            28 -> LongOperationScreenNew(composer, updateChangedFlags(flags or 1))
            else -> RootScreen(composer, updateChangedFlags(flags or 1))
        }
    }
}

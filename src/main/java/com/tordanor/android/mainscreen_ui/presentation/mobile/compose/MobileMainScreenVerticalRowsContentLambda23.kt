/*
 * Draws the banner row by passing the row's children, the poster size and the saved position to
 * Okio.MobileMainScreenBanners_XAs3O1Y, and then may draw the top bar logo over it.
 * MobileMainScreenVerticalRowsContentLambda creates and remembers it for BannerType rows, so its
 * fields hold the values from the composition that built it. The logo comes from a state
 * remembered once per group and is drawn only while that state holds a non-null string.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import coil.ImageLoaders
import coil.util._Calls
import coil.util._Lifecycles
import coil.util._Logs
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.utils.ToastCancelAction
import okio.Okio
import kotlin.reflect.KFunction

class MobileMainScreenVerticalRowsContentLambda23(
    private val content: CommonRowsDataModel,
    private val initialRowPosition: Int,
    private val initialInsideRowPosition: Int,
    private val autoScrollInterval: Long,
    private val isAutoScrollEnable: Boolean,
    private val onMainActionFunc: KFunction<*>,
    private val identification: NavigationItems,
    private val movieOnAction: KFunction<*>,
    private val tvShowOnAction: KFunction<*>,
    private val tvOnAction: KFunction<*>,
) : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the flags mark this group unchanged (bit 1 set, bits 0 and
        // 3 clear) and the composer is skipping.
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            _Lifecycles.isPortrait(composer)
            // Null children become an empty banner list.
            val list = ListDto(content.children ?: emptyList())
            val posterSize = _Calls.getPosterSize(composer)
            // The start index inside the banners is initialInsideRowPosition only when the saved
            // row is 0. With row 0 and inside position 3 it is 3; with row 2 it is 0.
            Okio.MobileMainScreenBanners_XAs3O1Y(
                posterSize.height,
                posterSize.width,
                list,
                autoScrollInterval,
                isAutoScrollEnable,
                if (initialRowPosition == 0) initialInsideRowPosition else 0,
                onMainActionFunc,
                identification,
                movieOnAction,
                tvShowOnAction,
                tvOnAction,
                composer,
                0,
                0
            )
            val controller = composer.consume(LocalTopBarController)
            composer.startReplaceableGroup(1392257992)
            var rememberedLogo = composer.rememberedValue()
            if (rememberedLogo === Composer.Empty) {
                // Created only when the slot is empty, so the state keeps the
                // LocalTopBarController read on the first composition of this group.
                rememberedLogo = CardKt.derivedStateOf(ToastCancelAction(controller, 8))
                composer.updateRememberedValue(rememberedLogo)
            }
            @Suppress("UNCHECKED_CAST")
            val logoState = rememberedLogo as State<String?>
            composer.endReplaceableGroup()
            // The top bar logo is drawn over the banners while the controller provides one
            if (logoState.value != null) {
                // value8dp is read once and used for the top padding. The logo is placed with
                // value16dp start padding and value32dp height.
                val logoUrl = LogoUrlDto(logoState.value ?: "")
                val value8dp = _Logs.getAppDimens(composer).value8dp
                ImageLoaders.CustomTopBarComponentLogo(
                    Modifier.padding(
                        start = _Logs.getAppDimens(composer).value16dp,
                        top = value8dp
                    ).height(_Logs.getAppDimens(composer).value32dp),
                    logoUrl,
                    composer,
                    0,
                    0
                )
            }
        }
    }
}

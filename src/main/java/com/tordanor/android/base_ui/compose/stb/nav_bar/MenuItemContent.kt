/*
 * Calls one of ten functions again with the arguments held in its fields, passing on the Composer
 * it receives. The three untyped fields are cast to whatever each target takes, so their names fit
 * only the first case; for example, for id 2 click holds the EpgItem and navSelectedController
 * holds a String. Every branch passes the stored changed mask with bit 0 set, so 0x6 becomes 0x7.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.common.ViewGroupUtils

import coil.decode.DecodeUtils
import coil.util._Logs

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_ui.MenuItemData
import com.tordanor.android.epg_ui.presentation.stb.compose.StbEpgScreenChannelPreviewKt
import com.tordanor.android.error_feature.presentation.stb.compose.StbErrorScreenKt
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.tv_ui.presentation.TvMainUiState.ContentGridType
import com.tordanor.android.tv_ui.presentation.TvMainUiState.ContentRowType
import com.tordanor.android.tv_ui.presentation.mobile.compose.main.MobileTvMainRowScreenKt
import com.tordanor.android.tv_ui.presentation.mobile.compose.main.grid_component.MobileTvMainGridScreenKt
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.main.MobileMoviesMainScreenKt
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.main.MobileTvShowsMainScreenKt
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieMainUiState.Content
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler

import kotlin.reflect.KFunction

class MenuItemContent(
    private val classId: Int,
    private val menuItemData: Any?,
    private val click: Any?,
    private val navSelectedController: Any?,
    private val isSelected: Boolean,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    // One class restarts several composables; classId picks which one and how the fields map to its arguments.
    override fun invoke(composer: Composer, flags: Int) {
        when (classId) {
            0 -> {
                // Id 0 passes isSelected first, then click as a KFunction, menuItemData as
                // MenuItemData and the controller.
                DecodeUtils.MenuItemHorizontal(
                    isSelected,
                    click as KFunction<Unit>,
                    menuItemData as MenuItemData,
                    navSelectedController as NavSelectedController,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 0x1)
                )
            }

            1 -> {
                // Id 1 uses menuItemData as a KFunction and navSelectedController as a
                // one-argument function; the star-projected Function1 cast checks only that the
                // value is a Function1.
                _Logs.MobileEpgClickedDialogContent(
                    click as KFunction<Unit>,
                    isSelected,
                    menuItemData as KFunction<Unit>,
                    navSelectedController as Function1<*, *>,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 0x1)
                )
            }

            2 -> {
                // menuItemData is cast to a nullable type here, so only this branch accepts null
                // for it; a null passed to a non-null cast in any other branch throws.
                StbEpgScreenChannelPreviewKt.DrawProgrammeTexts(
                    click as EpgItem,
                    menuItemData as SmartCatchUpProgrammeItem?,
                    navSelectedController as String,
                    isSelected,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 0x1)
                )
            }

            3 -> {
                // click holds a FocusRequester, and menuItemData and navSelectedController hold
                // no-argument callbacks, passed in that order.
                StbErrorScreenKt.StbGeoblockScreen(
                    click as FocusRequester,
                    isSelected,
                    menuItemData as Function0<Unit>,
                    navSelectedController as Function0<Unit>,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 0x1)
                )
            }

            4 -> {
                // navSelectedController holds the SettingsDomainState and menuItemData holds a
                // one-argument function; isSelected goes first, as it does for id 0.
                ViewGroupUtils.StbSettingsMainScreen(
                    isSelected,
                    menuItemData as Function1<*, *>,
                    click as KFunction<Unit>,
                    navSelectedController as SettingsDomainState,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 0x1)
                )
            }

            5 -> {
                // Ids 5, 7 and 8 use one order: click, NavigationItems from menuItemData, a screen
                // state from navSelectedController, then isSelected.
                MobileTvMainRowScreenKt.MobileTvMainScreen(
                    click as KFunction<Unit>,
                    menuItemData as NavigationItems,
                    navSelectedController as ContentRowType,
                    isSelected,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 0x1)
                )
            }

            6 -> {
                // Unlike id 5, id 6 takes the ContentGridType from menuItemData first and the
                // NavigationItems from navSelectedController.
                MobileTvMainGridScreenKt.MobileTvMainGridScreen(
                    menuItemData as ContentGridType,
                    click as KFunction<Unit>,
                    navSelectedController as NavigationItems,
                    isSelected,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 0x1)
                )
            }

            7 -> {
                // This Content is the imported movie state; id 8 casts to the TV show Content from
                // another package, so a field built for one of these ids fails at the cast in the
                // other.
                MobileMoviesMainScreenKt.MobileMoviesMainScreen(
                    click as KFunction<Unit>,
                    menuItemData as NavigationItems,
                    navSelectedController as Content,
                    isSelected,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 0x1)
                )
            }

            8 -> {
                MobileTvShowsMainScreenKt.MobileTvShowsMainScreen(
                    click as KFunction<Unit>,
                    menuItemData as NavigationItems,
                    navSelectedController as com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowMainUiState.Content,
                    isSelected,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 0x1)
                )
            }

            else -> {
                // Any id outside 0 to 8 ends up here, negative ids included, and the branch
                // expects a Modifier in menuItemData and a MobilePlayerStateHandler in
                // navSelectedController.
                DecodeUtils.MobilePlayerFullScreenButton(
                    click as KFunction<Unit>,
                    menuItemData as Modifier,
                    navSelectedController as MobilePlayerStateHandler,
                    isSelected,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 0x1)
                )
            }
        }

    }

}

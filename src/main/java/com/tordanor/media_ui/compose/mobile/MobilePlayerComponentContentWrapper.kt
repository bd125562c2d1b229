/*
 * A composable that passes all sixteen of its arguments, in order, to MobilePlayerComponentContent
 * and adds nothing. Unlike MobilePlayerComponentSection, it receives the presenter getter already
 * as a function reference and the statistics type as a plain value, and its feature button params
 * cannot be null.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_ui.FullScreenController
import com.tordanor.media_core.MediaExternalPresenter
import com.tordanor.media_ui.compose.MediaItemModel
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.player_buttons.PlayerButtonsFeatureParams
import kotlin.reflect.KFunction

@Composable
fun MobilePlayerComponentContentWrapper(
    modifier: Modifier,
    playerStateHandler: MobilePlayerStateHandler,
    extendedStateController: StbPLayerExtendedStateController,
    formatSubHeaderString: () -> String,
    onBack: () -> Unit,
    onSuccessLockedAction: (() -> Unit) -> Unit,
    extendedStateContent: @Composable (Modifier, MobilePlayerStateHandler, StbPLayerExtendedStateController, String) -> Unit,
    controller: KFunction<MediaExternalPresenter>,
    playerFeatureButtonsParams: PlayerButtonsFeatureParams,
    getIsSelectedFavorite: () -> () -> Boolean,
    playerMediaItemModel: () -> MediaItemModel?,
    fullScreenController: FullScreenController?,
    pipClickedAction: () -> Unit,
    mediaStatisticsType: MediaStatisticsType,
    isMaximize: Boolean,
    showChromecastActivityAction: () -> Unit,
) {
    // The call is positional, so both parameter lists must keep the same order; onBack,
    // pipClickedAction and showChromecastActivityAction all have the type () -> Unit, and
    // reordering them would swap them without a compile error.
    MobilePlayerComponentContent(
        modifier,
        playerStateHandler,
        extendedStateController,
        formatSubHeaderString,
        onBack,
        onSuccessLockedAction,
        extendedStateContent,
        controller,
        playerFeatureButtonsParams,
        getIsSelectedFavorite,
        playerMediaItemModel,
        fullScreenController,
        pipClickedAction,
        mediaStatisticsType,
        isMaximize,
        showChromecastActivityAction,
    )
}

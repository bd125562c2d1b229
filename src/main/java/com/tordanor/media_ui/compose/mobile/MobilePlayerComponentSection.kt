/*
 * Adapts a MobileMediaViewModel and a mutable statistics type to MobilePlayerComponentContent. It
 * turns the view model into a remembered getMediaController reference, reads the current
 * statistics type and passes the other arguments on unchanged, including feature button params
 * that may be null.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_ui.FullScreenController
import com.tordanor.media_ui.compose.MediaItemModel
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.player_buttons.PlayerButtonsFeatureParams
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel

@Composable
fun MobilePlayerComponentSection(
    modifier: Modifier,
    playerStateHandler: MobilePlayerStateHandler,
    extendedStateController: StbPLayerExtendedStateController,
    formatSubHeaderString: () -> String,
    onBack: () -> Unit,
    onSuccessLockedAction: (() -> Unit) -> Unit,
    extendedStateContent: @Composable (Modifier, MobilePlayerStateHandler, StbPLayerExtendedStateController, String) -> Unit,
    mediaModel: MobileMediaViewModel,
    playerFeatureButtonsParams: PlayerButtonsFeatureParams?,
    getIsSelectedFavorite: () -> () -> Boolean,
    playerMediaItemModel: () -> MediaItemModel?,
    fullScreenController: FullScreenController?,
    pipClickedAction: () -> Unit,
    medaType: MutableState<MediaStatisticsType>,
    isMaximize: Boolean,
    showChromecastActivityAction: () -> Unit,
) {
    // Keyed on mediaModel, remember keeps one bound reference for the same view model across
    // recompositions and builds a new one only when a different view model is passed.
    val mediaController = remember(mediaModel) { mediaModel::getMediaController }

    // Reading medaType.value during composition subscribes this section to that state, so setting
    // a new statistics type recomposes it and passes the new value down; the arguments are
    // positional, so their order must match the callee's.
    MobilePlayerComponentContent(
        modifier,
        playerStateHandler,
        extendedStateController,
        formatSubHeaderString,
        onBack,
        onSuccessLockedAction,
        extendedStateContent,
        mediaController,
        playerFeatureButtonsParams,
        getIsSelectedFavorite,
        playerMediaItemModel,
        fullScreenController,
        pipClickedAction,
        medaType.value,
        isMaximize,
        showChromecastActivityAction,
    )
}

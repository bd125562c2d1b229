/*
 * An internal composable that passes its nineteen arguments, in the same order and unchanged, to
 * MobilePlayerComponent. It holds no state and runs no logic of its own, and here
 * playerMediaItemModel must return a non-null model.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.MediaItemModel
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.player_buttons.PlayerButtonsFeatureParams
import kotlin.reflect.KFunction

/**
 * mediaInfoEngine, playerItemStateFlow and getMediaListPresenterFunc are untyped KFunction
 * references, so their signatures are not checked at this call site.
 */
@Composable
internal fun MobilePlayerComponentWrapper(
    modifier: Modifier,
    mediaInfoEngine: KFunction<*>,
    formatSubHeaderString: () -> String,
    updateProgressDataLambda: (Long, Long, String, () -> Unit) -> Unit,
    playerItemStateFlow: KFunction<*>,
    onSuccessLockedAction: (() -> Unit) -> Unit,
    catchupPipInvocation: () -> Unit,
    onMediaAction: (MediaAction) -> Unit,
    isEndedLambda: (Boolean) -> Unit,
    extendedStateController: StbPLayerExtendedStateController,
    extendedStateContent: @Composable (Modifier, MobilePlayerStateHandler, StbPLayerExtendedStateController, String) -> Unit,
    viewModelPr: () -> Any,
    playerFeatureButtonsParams: PlayerButtonsFeatureParams,
    onItemStateAction: (Any) -> Unit,
    getIsSelectedFavorite: () -> () -> Boolean,
    isMaximize: Boolean,
    playerMediaItemModel: () -> MediaItemModel,
    getMediaListPresenterFunc: KFunction<*>,
    isSetScreenStateEnable: Boolean,
) {
    // The call is positional and the three KFunction<*> parameters share one type, so swapping any
    // two of them still compiles; keep this order the same as MobilePlayerComponent's.
    MobilePlayerComponent(
        modifier,
        mediaInfoEngine,
        formatSubHeaderString,
        updateProgressDataLambda,
        playerItemStateFlow,
        onSuccessLockedAction,
        catchupPipInvocation,
        onMediaAction,
        isEndedLambda,
        extendedStateController,
        extendedStateContent,
        viewModelPr,
        playerFeatureButtonsParams,
        onItemStateAction,
        getIsSelectedFavorite,
        isMaximize,
        playerMediaItemModel,
        getMediaListPresenterFunc,
        isSetScreenStateEnable,
    )
}

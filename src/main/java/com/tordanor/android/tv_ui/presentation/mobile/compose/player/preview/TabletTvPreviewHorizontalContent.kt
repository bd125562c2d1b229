/*
 * Passes all eight of its arguments unchanged to MobileTvPlayerContent and adds only a modifier
 * that makes the player fill the whole available size. It keeps no state of its own.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.tv_ui.presentation.mobile.compose.player.MobileTvPlayerContent
import kotlin.reflect.KFunction0

/** The tablet's TV player over the whole content area: the video with the channel's preview beside it. */
@Composable
fun TabletTvPreviewHorizontalContent(
    onActionFunc: (Action) -> Unit,
    mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
    uiState: TvPlayerUiState.UiPlayer,
    playerItemStateFlow: KFunction0<*>,
    viewModelFactory: () -> ViewModelProvider.Factory,
    isMaximize: Boolean,
    updateIsMaximize: (Boolean) -> Unit,
    getMediaListPresenter: KFunction0<*>,
) {
    // The arguments are passed by position, so the Modifier must stay between updateIsMaximize and
    // getMediaListPresenter; if either parameter list is reordered, the values reach the wrong
    // parameters.
    MobileTvPlayerContent(
        onActionFunc,
        mediaInfoEngine,
        uiState,
        playerItemStateFlow,
        viewModelFactory,
        isMaximize,
        updateIsMaximize,
        Modifier.fillMaxSize(),
        getMediaListPresenter,
    )
}

package com.tordanor.android.tv_ui.presentation.mobile.compose.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview.MobileTvPlayerPreview
import com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview.TabletTvPreviewHorizontalContent
import kotlinx.coroutines.flow.Flow
import com.tordanor.android.ui_mobile.MobileSingleActivity
import com.tordanor.media_ui.compose.MobilePlayerBox
import kotlin.reflect.KFunction0

/**
 * The phone's live channel player: the selected channel plays above its name and the channel/programme preview, with
 * the player's controls (previous/next step through the loaded channels); a locked channel asks for the PIN and the
 * right one asks its URL again; the media view model comes from the screen's factory. A tablet takes the tablet form
 * (TabletTvPreviewHorizontalContent) with the same full-screen state.
 */
@Composable
fun MobileTvPlayerScreen(
    uiState: TvPlayerUiState.UiPlayer,
    pipAction: (Action) -> Unit,
    mediaInfoActionListener: KFunction0<BaseMediaInfoEngine>,
    linkPlayerItemStateFlow: KFunction0<*>,
    viewModelFactory: () -> ViewModelProvider.Factory,
    linkPlayerListenerFlow: KFunction0<*>,
) {
    val activity = LocalContext.current as? MobileSingleActivity
    val isMaximize = remember { mutableStateOf(false) }
    if (activity != null) DisposableEffect(isMaximize.value, effect = mobileTvPlayerFullScreenEffect(activity, isMaximize))
    // A tablet's 16:9 player over the whole width would leave the channel's preview off screen: it stands beside it there
    if (!AppConfigProvider.config.isPhone) return TabletTvPreviewHorizontalContent(
        pipAction, mediaInfoActionListener, uiState, linkPlayerItemStateFlow, viewModelFactory, isMaximize.value, { isMaximize.value = it }, linkPlayerListenerFlow,
    )
    val uiStateResult = remember(uiState) { mutableStateOf(uiState) }
    Column(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        MobilePlayerBox(viewModelFactory, updateProgressAction(pipAction), mediaInfoActionListener(), linkPlayerItemStateFlow, onBackClick(pipAction),
            onMediaAction = remember(uiState) { onMediaAction(pipAction, { isMaximize.value = it }, uiState, uiStateResult) },
            onSuccessLockedAction = remember(uiStateResult) { onSuccessLockedAction(uiStateResult, pipAction) },
            onItemStateAction = remember(uiStateResult) { onItemStateAction(uiStateResult) { pipAction(it as Action) } },
            getIsSelectedFavorite = { { uiStateResult.value.selectedChannel?.channel?.isFavorite == true } })
        TextTitleS20(modifier = Modifier.padding(16.dp), color = Color.White, text = uiState.selectedChannel?.name ?: "")
        MobileTvPlayerPreview(uiState, pipAction, mediaInfoActionListener, { linkPlayerItemStateFlow() as Flow<PlayerItem?> }, Modifier.weight(1f))
    }
}

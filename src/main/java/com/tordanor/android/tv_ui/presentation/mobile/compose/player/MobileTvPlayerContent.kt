/*
 * Builds the tablet player as a black row, with the video and channel name on the left and the
 * programme preview on the right. The caller owns the full-screen flag: it arrives as isMaximize,
 * and the player sets it back through updateIsMaximize. A local copy of uiState is kept in a
 * MutableState, which the player's media, lock and item-state callbacks read and update.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview.MobileTvPlayerPreview
import com.tordanor.media_ui.compose.MobilePlayerBox
import com.tordanor.media_ui.compose.mobile.player_buttons.PlayerButtonsFeatureParams
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KFunction0

/**
 * The tablet's live channel player: the video with the channel's name under it and the channel/programme preview
 * beside it, where the phone's column would leave them off screen; the player's full-screen toggle (isMaximize) leaves
 * the video alone.
 */
@Composable
fun MobileTvPlayerContent(
    onActionFunc: (Action) -> Unit,
    mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
    uiState: TvPlayerUiState.UiPlayer,
    playerItemStateFlow: KFunction0<*>,
    viewModelFactory: () -> ViewModelProvider.Factory,
    isMaximize: Boolean,
    updateIsMaximize: (Boolean) -> Unit,
    modifier: Modifier,
    @Suppress("UNUSED_PARAMETER") getMediaListPresenter: KFunction0<*>,
) {
    // Keyed on uiState, so each new state from above replaces the holder with a fresh one seeded
    // with that state. The callbacks remembered on uiStateResult are rebuilt along with it.
    val uiStateResult = remember(uiState) { mutableStateOf(uiState) }
    Row(modifier.background(Color.Black)) {
        // When the preview is gone in full-screen mode, this column is the only weighted child
        // left, so it takes the whole width. Otherwise it shares the width with the preview in a
        // 0.6 to 0.4 split.
        Column(Modifier.weight(0.6f)) {
            // The favourite check reads uiStateResult at call time, so it follows whatever the
            // callbacks have written there. Minimising is switched on for the tablet player only.
            MobilePlayerBox(viewModelFactory, updateProgressAction(onActionFunc), mediaInfoEngine(), playerItemStateFlow, onBackClick(onActionFunc),
                onMediaAction = remember(uiState) { onMediaAction(onActionFunc, updateIsMaximize, uiState, uiStateResult) },
                onSuccessLockedAction = remember(uiStateResult) { onSuccessLockedAction(uiStateResult, onActionFunc) },
                onItemStateAction = remember(uiStateResult) { onItemStateAction(uiStateResult) { onActionFunc(it as Action) } },
                getIsSelectedFavorite = { { uiStateResult.value.selectedChannel?.channel?.isFavorite == true } },
                isMaximize = isMaximize, playerFeatureButtonsParams = PlayerButtonsFeatureParams(isMinimizeEnabled = true))
            // Hidden in full-screen mode. The name comes from uiState rather than the local copy,
            // and it is empty when no channel is selected.
            if (!isMaximize) TextTitleS20(modifier = Modifier.padding(16.dp), color = Color.White, text = uiState.selectedChannel?.name ?: "")
        }
        // The flow supplier is untyped, so its result is cast to a flow of PlayerItem without a
        // check, and the preview is shown only outside full-screen mode.
        @Suppress("UNCHECKED_CAST")
        if (!isMaximize) MobileTvPlayerPreview(uiState, onActionFunc, mediaInfoEngine, { playerItemStateFlow() as Flow<PlayerItem?> }, Modifier.weight(0.4f))
    }
}

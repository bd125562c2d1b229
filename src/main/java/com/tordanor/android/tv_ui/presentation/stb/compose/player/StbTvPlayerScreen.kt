package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.rememberStbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.StbPlayerDefault
import com.tordanor.media_ui.compose.stb.player_ui.StbPlayerBaseInfo

import kotlin.reflect.KFunction0

/**
 * The TV box's live channel player: the selected channel plays; Next/Prev switch to the neighbouring
 * channel of the list it was opened from, and the channel list panel switches to the channel picked there.
 */
@Composable
fun StbTvPlayerScreen(
    uiState: TvPlayerUiState.UiPlayer,
    onAction: (Action) -> Unit,
    playerItemStateFlow: KFunction0<*>,
    mediaInfoEngine: BaseMediaInfoEngine,
) {
    val controller = rememberStbPLayerExtendedStateController()
    StbPlayerDefault(
        isEndedLambda = {},
        updateProgressDataLambda = remember(onAction) { { _: Long, _: Long, _: Boolean, back: Boolean -> if (back) onAction(TvAction.OnBackAction) } },
        additionalButtons = null,
        mediaInfoEngine = mediaInfoEngine,
        infoContent = { _, _ ->
            StbPlayerBaseInfo("${uiState.selectedChannel?.channel?.channelNumber ?: ""}  ${uiState.selectedChannel?.name ?: ""}", null)
        },
        playlistContent = null,
        extendedStateContent = { state, _ ->
            // The channel list panel: a channel picked there plays; the EPG panel: the channel's programmes by day.
            if (state is PlayerExtendedState.Items) Box(Modifier.fillMaxSize()) {
                StbTvPlayerRightContent(uiState.pagingSourceChannels, uiState.selectedChannel?.id, onAction, controller::updateExtendedState)
            } else if (state is PlayerExtendedState.EPG) StbTvPlayerEpgScreen(uiState.selectedChannel)
        },
        extendedStateController = controller,
        playerItemStateFlow = playerItemStateFlow,
        onSuccessLockedAction = { id ->
            uiState.pagingSourceChannels.dataList.orEmpty().filterIsInstance<ChannelItem>().firstOrNull { it.id == id }?.let { onAction(CommonAction.RequestUrlAction(it)) }
        },
        onMediaAction = { action ->
            if (action == MediaAction.Next || action == MediaAction.Prev) {
                val channels = uiState.pagingSourceChannels.dataList.orEmpty().filterIsInstance<ChannelItem>()
                val index = channels.indexOfFirst { it.id == uiState.selectedChannel?.id }
                val next = if (index < 0) null else channels.getOrNull(if (action == MediaAction.Next) index + 1 else index - 1)
                if (next != null) onAction(TvAction.SelectChannelAction(next))
            } else if (action == MediaAction.ClickPaid) {
                // The paid channel's payment check, as the channel list's: not bought, it asks for its purchase.
                uiState.selectedChannel?.let { onAction(CommonAction.CheckPaymentStateAction(channelItem = it)) }
            }
        },
    )
}

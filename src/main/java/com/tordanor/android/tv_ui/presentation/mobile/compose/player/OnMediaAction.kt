/*
 * Maps player media events to screen actions: a payment check, maximize or minimize, and stepping
 * to the next or previous channel. The selected channel is read from the state holder at event
 * time. The paged channel source comes from the uiState captured when the handler is built.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState.UiPlayer
import com.tordanor.media_ui.compose.MediaAction

internal fun onMediaAction(
  onAction: (Action) -> Unit,
  updateIsMaximize: (Boolean) -> Unit,
  uiState: UiPlayer,
  uiStateResult: MutableState<UiPlayer>,
): (MediaAction) -> Unit = { event ->
  when (event) {
    // The selected channel may be null and is passed on as is.
    MediaAction.ClickPaid -> {
      onAction(
        CommonAction.CheckPaymentStateAction(
          channelItem = uiStateResult.value.selectedChannel,
        ),
      )
    }

    MediaAction.Maximize -> {
      updateIsMaximize(true)
    }

    MediaAction.Minimize -> {
      updateIsMaximize(false)
    }

    MediaAction.Next -> {
      // getNewItemForSelect is called with true here and false for Prev; a null result sends
      // nothing.
      uiStateResult.value.selectedChannel.getNewItemForSelect(true, uiState.pagingSourceChannels)?.let {
        val selectedChannel = uiStateResult.value.selectedChannel
        // Selection is sent only for a different id, so a candidate with id 7 while channel 7 is
        // selected sends nothing.
        if (selectedChannel == null || it.id != selectedChannel.id) onAction(TvAction.SelectChannelAction(it))
      }
    }

    MediaAction.Prev -> {
      uiStateResult.value.selectedChannel.getNewItemForSelect(
        false,
        uiState.pagingSourceChannels,
      )?.let {
        val selectedChannel = uiStateResult.value.selectedChannel
        if (selectedChannel == null || it.id != selectedChannel.id) onAction(TvAction.SelectChannelAction(it))
      }
    }

    else -> {}
  }
}

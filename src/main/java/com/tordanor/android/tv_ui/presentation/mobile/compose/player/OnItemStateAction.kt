/*
 * Turns item state actions into favorite toggles for the selected channel; every other action kind
 * is ignored.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState.UiPlayer
import com.tordanor.media_ui.compose.entity.ItemStateAction

internal fun onItemStateAction(
  uiStateResult: MutableState<UiPlayer>,
  onAction: (Any) -> Unit,
): (ItemStateAction) -> Unit = { itemStateAction ->
  when (itemStateAction) {
    is ItemStateAction.UpdateFavorite -> {
      // The channel is read from the holder at call time, so the latest selection is toggled.
      val selectedChannel = uiStateResult.value.selectedChannel

      if (selectedChannel != null)
        // The sent value inverts the current favorite flag; nothing is sent without a selected
        // channel.
        onAction(
          CommonAction.UpdateFavoriteStateAction(
            selectedChannel,
            !selectedChannel.channel.isFavorite,
          ),
        )
    }

    else -> {}
  }
}

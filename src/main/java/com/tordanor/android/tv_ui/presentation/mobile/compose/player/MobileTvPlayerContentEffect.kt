/*
 * Publishes the new player state into a shared holder and rebuilds the media item model through
 * CoilLoader when the selected channel no longer matches it.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player

import android.content.Context

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState.UiPlayer
import com.tordanor.media_ui.compose.MediaItemModel

import kotlin.reflect.KFunction

private fun mobileTvPlayerContentEffect(
  uiState: UiPlayer,
  context: Context,
  mediaInfoEngine: KFunction<*>,
  uiStateResult: MutableState<UiPlayer>,
  playerMediaItemModel: MutableState<MediaItemModel>,
) {
  uiStateResult.value = uiState
  val selectedChannel = uiState.selectedChannel
  // A null channel always forces a rebuild; with model id 5 and channel id 5 the existing model is
  // kept.
  if (selectedChannel == null || playerMediaItemModel.value.id != selectedChannel.id) playerMediaItemModel.value =
    CoilLoader.formMediaItemModel(
      uiState,
      context,
      mediaInfoEngine,
    )
}

/*
 * Builds a handler that takes a channel id, finds the matching ChannelItem among the loaded paged
 * channels and requests its URL.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState.UiPlayer

/**
 * Entries that are not ChannelItem are skipped and the first id match wins; a null list or no
 * match sends nothing.
 */
internal fun onSuccessLockedAction(
  uiStateResult: MutableState<UiPlayer>,
  onAction: (Action) -> Unit,
): (Int) -> Unit = { id ->
  val model = uiStateResult.value.pagingSourceChannels.dataList?.filterIsInstance<ChannelItem>()?.firstOrNull { it.id == id }
  if (model != null) onAction(CommonAction.RequestUrlAction(model))
}

package com.tordanor.android.tv_ui.presentation.mobile.compose.player

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState.UiPlayer

/**
 * Searches only the loaded channel list and skips null entries. An unknown id, or no list at all,
 * sends nothing.
 */
private fun onSuccessLockedAction(
  uiStateResult: MutableState<UiPlayer>,
  onAction: (Any) -> Unit,
): (Int) -> Unit = { id ->
  val model = uiStateResult.value.pagingSourceChannels.dataList?.firstOrNull { it != null && it.id == id }
  if (model != null) onAction(CommonAction.RequestUrlAction(model))
}

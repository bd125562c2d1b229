/*
 * Moves focus to the description block when the details content is in its Mid state, and to the
 * top grid in every other state.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbDetailsContentUiState

fun focusTopOrDescription(descriptionParentFocusRequester: FocusRequester, topGridRequester: FocusRequester, contentUiState: MutableState<StbDetailsContentUiState>) {
  if (contentUiState.value == StbDetailsContentUiState.Mid)
    descriptionParentFocusRequester.requestFocus()
  else
    topGridRequester.requestFocus()
}

/*
 * Writes the given player UI state into the mutable holder, so Compose readers of that holder see
 * the new value.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.MutableState

import com.tordanor.android.tv_ui.presentation.TvPlayerUiState

private fun updateResultUiState(
    uiState: TvPlayerUiState.UiPlayer,
    resultUiState: MutableState<TvPlayerUiState.UiPlayer>
) {
    resultUiState.value = uiState
}

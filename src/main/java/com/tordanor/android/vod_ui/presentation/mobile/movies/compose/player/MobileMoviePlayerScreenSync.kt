/*
 * Copies a new Content state into the shared holder and rebuilds the player media model only when
 * the selection calls for it.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.player

import androidx.compose.runtime.MutableState
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.media_ui.compose.MediaItemModel

internal fun syncMediaItemState(
    uiState: MoviePlayerUiState.Content,
    uiStateResult: MutableState<MoviePlayerUiState.Content>,
    playerMediaItemModel: MutableState<MediaItemModel>,
) {
    // This is written first, so callbacks reading uiStateResult see this state.
    uiStateResult.value = uiState
    val selected = uiState.selectedItem
    // A null selection or a changed id rebuilds the model. The same id leaves the existing model
    // object untouched.
    if (selected == null || playerMediaItemModel.value.id != selected.id) {
        playerMediaItemModel.value = uiState.formMediaItemModel()
    }
}

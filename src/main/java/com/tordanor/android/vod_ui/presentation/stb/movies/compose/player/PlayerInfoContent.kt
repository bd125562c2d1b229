/*
 * Returns a composable slot that shows the selected movie's name in the player's base info area,
 * reading uiState on each composition; both slot parameters are ignored.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import com.tordanor.media_ui.compose.stb.player_ui.StbPlayerBaseInfo

@Composable
fun PlayerInfoContent(
    uiState: State<MoviePlayerUiState.Content>,
) = @Composable { _: StbPlayerStateHandler, _: FocusRequester ->
    val selectedMovie = uiState.value.selectedItem
    // With no selected movie an empty string is shown.
    val playerInfoString = selectedMovie?.name ?: ""
    StbPlayerBaseInfo(playerInfoString, null)
}

package com.tordanor.android.vod_ui.presentation.stb.movies.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState

@Composable
fun SetUiStateEffect(
    uiStateValue: MoviePlayerUiState.Content,
    uiState: MutableState<MoviePlayerUiState.Content>,
) {
    // Keyed on Unit, so the state is written once on first composition and later uiStateValue
    // changes are ignored.
    LaunchedEffect(key1 = Unit) {
        uiState.value = uiStateValue
    }
}

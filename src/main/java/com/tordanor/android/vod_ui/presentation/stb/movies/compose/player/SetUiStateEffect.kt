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
    // Keyed on uiStateValue, so the state is written on first composition and again whenever
    // uiStateValue changes.
    LaunchedEffect(key1 = uiStateValue) {
        uiState.value = uiStateValue
    }
}

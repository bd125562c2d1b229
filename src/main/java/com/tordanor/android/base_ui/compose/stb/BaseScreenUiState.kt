package com.tordanor.android.base_ui.compose.stb

/** What a TV-box screen part shows: its loading look, its no-content look, or its content. */
sealed class BaseScreenUiState {
    object Loading : BaseScreenUiState()
    object Empty : BaseScreenUiState()
    object Content : BaseScreenUiState()
}

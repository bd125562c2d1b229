/*
 * Clears the remembered seasons-grid focus requester by setting the shared state to null.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

suspend fun resetSelectedSeasonsGridRequester(selectedSeasonsGridRequester: MutableState<FocusRequester?>) {
    selectedSeasonsGridRequester.value = null
}

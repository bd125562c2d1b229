/*
 * Copies the selected event from the content UI state into the MutableState that the extended
 * panel reads; this is null when nothing is selected.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose.player

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsPlayerUiState

suspend fun syncSelectedItem(uiState: StbLiveEventsPlayerUiState.Content, selected: MutableState<LiveEvent?>) {
    selected.value = uiState.selectedItem
}

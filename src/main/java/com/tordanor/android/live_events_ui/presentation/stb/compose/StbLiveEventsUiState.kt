/*
 * Models the TV box's live events screens as four sealed families, each with Loading and Content;
 * main, list and preview also have Empty. Each Content pairs a paging source with the matching
 * LiveEventsState subtype and the selected event.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_core.paging.PagingSource

/** The TV box's live events screens: main (category rows), list, player and preview. */
sealed interface StbLiveEventsUiState

sealed class StbLiveEventsMainUiState : StbLiveEventsUiState {
    data object Loading : StbLiveEventsMainUiState()
    data object Empty : StbLiveEventsMainUiState()
    data class Content(val pagingSourceCategory: PagingSource<*>, val state: LiveEventsState.Main, val selectedItem: LiveEvent?) : StbLiveEventsMainUiState()
}

sealed class StbLiveEventsListUiState : StbLiveEventsUiState {
    data object Loading : StbLiveEventsListUiState()
    data object Empty : StbLiveEventsListUiState()
    /**
     * selectedItem may be null here, as in main and preview.
     */
    data class Content(val pagingSourceItems: PagingSource<*>, val state: LiveEventsState.List, val selectedItem: LiveEvent?) : StbLiveEventsListUiState()
}

/**
 * There is no Empty here: the player is either loading or has content.
 */
sealed class StbLiveEventsPlayerUiState : StbLiveEventsUiState {
    data object Loading : StbLiveEventsPlayerUiState()
    /**
     * Unlike the other Content types, selectedItem cannot be null; oldSelectedItem is kept
     * alongside it.
     */
    data class Content(val pagingSourceItems: PagingSource<*>, val state: LiveEventsState.Player, val selectedItem: LiveEvent, val oldSelectedItem: LiveEvent?) : StbLiveEventsPlayerUiState()
}

sealed class StbLiveEventsPreviewUiState : StbLiveEventsUiState {
    data object Loading : StbLiveEventsPreviewUiState()
    data object Empty : StbLiveEventsPreviewUiState()
    data class Content(val pagingSourceItems: PagingSource<*>, val state: LiveEventsState.Preview, val selectedItem: LiveEvent?) : StbLiveEventsPreviewUiState()
}

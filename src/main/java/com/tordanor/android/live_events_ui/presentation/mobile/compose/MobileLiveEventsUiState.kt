/*
 * Models each phone live-events screen (main, list, player, preview) as its own sealed class under
 * one interface, so a single when can dispatch any of them. Loading and Empty keep the screen's
 * LiveEventsState without items. Content adds the paging source and the selected event. The main
 * screen has only a Content case, whose paging source may be null while loading.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_core.paging.PagingSource
import kotlinx.collections.immutable.PersistentList

/** The phone's live events screens: main (status tabs over one list), list, player and preview. */
sealed interface MobileLiveEventsUiState

sealed class MobileLiveEventsMainUiState : MobileLiveEventsUiState {
    data class Content(val categories: PersistentList<MobileLiveEventCategory>, val state: LiveEventsState.Main, val selectedItem: LiveEvent?, val pagingSourceItems: PagingSource<*>?) : MobileLiveEventsMainUiState()
}

sealed class MobileLiveEventsListUiState : MobileLiveEventsUiState {
    data class Loading(val state: LiveEventsState.List) : MobileLiveEventsListUiState()
    data class Empty(val state: LiveEventsState.List) : MobileLiveEventsListUiState()
    data class Content(val pagingSourceItems: PagingSource<*>, val state: LiveEventsState.List, val selectedItem: LiveEvent?) : MobileLiveEventsListUiState()
}

/**
 * Player Loading carries no state. Content requires a selected event and keeps the previously
 * selected one, which may be null.
 */
sealed class MobileLiveEventsPlayerUiState : MobileLiveEventsUiState {
    data object Loading : MobileLiveEventsPlayerUiState()
    data class Content(val pagingSourceItems: PagingSource<*>, val state: LiveEventsState.Player, val selectedItem: LiveEvent, val oldSelectedItem: LiveEvent?) : MobileLiveEventsPlayerUiState()
}

sealed class MobileLiveEventsPreviewUiState : MobileLiveEventsUiState {
    data class Loading(val state: LiveEventsState.Preview) : MobileLiveEventsPreviewUiState()
    data class Empty(val state: LiveEventsState.Preview) : MobileLiveEventsPreviewUiState()
    data class Content(val pagingSourceItems: PagingSource<*>, val state: LiveEventsState.Preview, val selectedItem: LiveEvent?) : MobileLiveEventsPreviewUiState()
}

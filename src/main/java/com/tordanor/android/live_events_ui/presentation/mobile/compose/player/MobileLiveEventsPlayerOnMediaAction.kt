/*
 * Handles media actions for the live-events player. Prev and Next look up the neighbouring event
 * among the paged items and dispatch a selection action; every other action is ignored.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.player

import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.live_events_ui.presentation.helpers.getNewItemForSelect
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPlayerUiState
import com.tordanor.media_ui.compose.MediaAction

import kotlin.reflect.KFunction1

class MobileLiveEventsPlayerOnMediaAction(
    private val uiState: MobileLiveEventsPlayerUiState.Content,
    private val onActionFunc: KFunction1<LiveEventsAction, Unit>,
) : (MediaAction) -> Unit {

    override fun invoke(action: MediaAction) {
        when (action) {
            MediaAction.Prev, MediaAction.Next -> {
                val newItem =
                    uiState.selectedItem.getNewItemForSelect(
                        needNext = action == MediaAction.Next,
                        allItems = uiState.pagingSourceItems,
                    )
                // A selection is sent only when a neighbour exists and differs from the current
                // item. For example, Next on an item whose lookup returns null or the same id
                // dispatches nothing.
                if (newItem != null && uiState.selectedItem?.id != newItem.id) {
                    onActionFunc(LiveEventsAction.SelectItemAction(newItem))
                }
            }
            else -> {}
        }
    }
}

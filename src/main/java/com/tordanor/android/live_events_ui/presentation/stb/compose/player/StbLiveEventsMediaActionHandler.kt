/*
 * Builds the MediaAction callback for the live events player, moving the selection to a
 * neighbouring event on Next or Prev. The callback uses the uiState captured when it was built,
 * not a later one.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose.player

import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.live_events_ui.presentation.helpers.getNewItemForSelect
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsPlayerUiState
import com.tordanor.media_ui.compose.MediaAction

import kotlin.reflect.KFunction

@Suppress("UNCHECKED_CAST")
fun stbLiveEventsMediaActionHandler(
    uiState: StbLiveEventsPlayerUiState.Content,
    onAction: KFunction<Unit>
): (MediaAction) -> Unit = {
    when (it) {
        // The true flag asks getNewItemForSelect for the next item in pagingSourceItems; the
        // action is sent only if an item comes back and its id differs from the current one, or
        // nothing is selected yet.
        MediaAction.Next -> {
            val newItem = uiState.selectedItem.getNewItemForSelect(true, uiState.pagingSourceItems)
            // onAction is invoked through an unchecked cast to (Any) -> Unit, so it must accept a
            // LiveEventsAction.
            newItem?.also { newEvent ->
                if (uiState.selectedItem == null || newEvent.id != uiState.selectedItem?.id) {
                    (onAction as (Any) -> Unit)(LiveEventsAction.SelectItemAction(liveEvent = newEvent))
                }
            }
        }
        // Same as Next but with false, stepping backward through the paging items.
        MediaAction.Prev -> {
            val newItem = uiState.selectedItem.getNewItemForSelect(false, uiState.pagingSourceItems)
            newItem?.also { newEvent ->
                if (uiState.selectedItem == null || newEvent.id != uiState.selectedItem?.id) {
                    (onAction as (Any) -> Unit)(LiveEventsAction.SelectItemAction(liveEvent = newEvent))
                }
            }
        }
        else -> {

        }
    }
}

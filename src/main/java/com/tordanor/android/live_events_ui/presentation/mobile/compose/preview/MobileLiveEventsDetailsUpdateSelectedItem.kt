/*
 * Callback that asks for a live event to become the selected preview item by sending
 * LiveEventsAction.SelectItemAction, checking the current preview state first.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.preview

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPreviewUiState
import kotlin.reflect.KFunction

internal class MobileLiveEventsDetailsUpdateSelectedItem(
    private val onActionFunc: KFunction<*>,
    private val uiStateResult: MutableState<MobileLiveEventsPreviewUiState.Content>,
) : (LiveEvent) -> Boolean {
    override fun invoke(liveEvent: LiveEvent): Boolean {
        // Events with id -1 and the already selected event are skipped. For example, if the
        // selected id is 5, an event with id 5 sends nothing. The result is true in every case.
        if (liveEvent.id != -1 && (uiStateResult.value.selectedItem?.id != liveEvent.id)) {
            (onActionFunc as (Any) -> Unit)(LiveEventsAction.SelectItemAction(liveEvent))
        }
        return true
    }
}

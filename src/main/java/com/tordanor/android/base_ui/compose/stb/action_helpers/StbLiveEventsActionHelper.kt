/*
 * Builds LiveEventsAction.UpdateModelAction values that switch a live event into a preview or a
 * player state, passing the item, identification and a false flag the same way. The player helper
 * first turns off picture-in-picture when a controller is given and its state is active.
 */
package com.tordanor.android.base_ui.compose.stb.action_helpers

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_ui.compose.mobile.PipModeController
import com.tordanor.android.base_ui.compose.mobile.pipModeState

fun formLiveEventsDetailsAction(
    item: LiveEvent,
    identification: NavigationItems,
    type: SourceDataType,
    status: LiveEventStatus,
): LiveEventsAction.UpdateModelAction {
    // The preview state never carries the caller's search data; it always gets a new SearchData
    // built here.
    return LiveEventsAction.UpdateModelAction(
        item,
        LiveEventsState.Preview(type, SearchData(""), status),
        identification,
        false
    )
}

fun formLiveEventsPlayerAction(
    item: LiveEvent,
    identification: NavigationItems,
    type: SourceDataType,
    status: LiveEventStatus,
    searchData: SearchData,
    pipModeController: PipModeController?,
): LiveEventsAction.UpdateModelAction {
    pipModeController?.apply {
        // A null state, or a null value inside it, counts as inactive, so updatePipMode(false)
        // runs only when the state reports active.
        val isPipMode = pipModeState?.value?.isActive == true
        if (isPipMode) updatePipMode(false)
    }

    return LiveEventsAction.UpdateModelAction(
        item,
        LiveEventsState.Player(type, searchData, status),
        identification,
        false
    )
}

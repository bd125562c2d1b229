/*
 * Starts playback of the selected live event from the preview screen. It builds a player action
 * from the event and the current state's type, eventStatus and q. successAction wraps that player
 * action, and the result either runs at once or goes to a payment check first.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.preview

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_ui.compose.mobile.PipModeController
import com.tordanor.android.base_ui.compose.stb.action_helpers.formLiveEventsPlayerAction
import com.tordanor.android.base_ui.compose.stb.popups.DialogManager
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPreviewUiState
import com.tordanor.android.live_events_ui.presentation.stb.compose.preview.successAction
import kotlin.reflect.KFunction

internal class MobileLiveEventsDetailsPlayAction(
    private val pipController: PipModeController,
    private val onActionFunc: KFunction<*>,
    private val uiStateResult: MutableState<MobileLiveEventsPreviewUiState.Content>,
    private val dialogManager: DialogManager,
) : () -> Unit {
    override fun invoke() {
        // With no selected item, nothing happens.
        uiStateResult.value.selectedItem?.let {
            val action = formLiveEventsPlayerAction(it, NavigationItems.LIVE_EVENTS_PREVIEW, uiStateResult.value.state.type, uiStateResult.value.state.eventStatus, uiStateResult.value.state.q, pipController)
            val success = successAction(it, onActionFunc, action, dialogManager)
            // When isContentAvailable returns false for the event's free flag and purchase info,
            // success is not run here. Instead it is handed to the action function inside a
            // CheckPaymentStateAction.
            if (!isContentAvailable(it.free, it.purchaseInfo)) {
                (onActionFunc as (Any) -> Unit)(CommonAction.CheckPaymentStateAction(liveEvent = it, successAction = success))
            } else {
                success()
            }
        }
    }
}

/*
 * Builds the play click handler for the live events screen, acting only on LiveEvent items.
 * Content that is not available is sent through CheckPaymentStateAction with successAction
 * attached. Available content runs successAction at once. successAction plays the event only while
 * it is running or when it is recorded, and otherwise shows the not-started dialog.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose.player

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_ui.compose.common.CounterValues
import com.tordanor.android.base_ui.compose.common.formCounterValue
import com.tordanor.android.base_ui.compose.stb.popups.DialogManager
import com.tordanor.android.base_ui.compose.stb.popups.StbDefaultDialogDto
import com.thundernettvgo.android.R

import kotlin.reflect.KFunction

@Suppress("UNCHECKED_CAST")
fun stbLiveEventsPlayClickHandler(
    dialogManager: DialogManager,
    onAction: KFunction<Unit>
): (BaseNameEntity) -> Unit = {
    if (it is LiveEvent) {
        // The availability check uses the event's free flag and its purchase info.
        val isAvailable = isContentAvailable(it.free, it.purchaseInfo)
        val playAction = LiveEventsAction.SelectItemAction(it)
        // formCounterValue turns the start and end times into started and ended flags; playback
        // needs started and not ended, unless the event is recorded.
        val successAction: () -> Unit = {
            val countMillis: CounterValues =
                formCounterValue(
                    it.startTime,
                    it.endTime
                )
            if ((countMillis.isStarted && !countMillis.isEnded) || it.recorded) {
                (onAction as (Any) -> Unit)(playAction)
            } else {
                // An event that has not started, or has ended without a recording, gets the
                // event_not_started dialog instead of playback.
                val dialogDto = StbDefaultDialogDto(
                    R.string.event_not_started
                )
                dialogManager.updateDefaultDialogDto(dialogDto)
            }
        }

        // For unavailable content, successAction is handed over inside the payment check action.
        if (!isAvailable) {
            (onAction as (Any) -> Unit).invoke(
                CommonAction.CheckPaymentStateAction(
                    liveEvent = it,
                    successAction = successAction
                )
            )
        } else {
            // Available content skips the payment check.
            successAction()
        }
    }
}

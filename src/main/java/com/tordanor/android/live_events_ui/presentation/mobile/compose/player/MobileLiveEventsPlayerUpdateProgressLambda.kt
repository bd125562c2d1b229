/*
 * A progress callback that ignores position, duration and pause state, and only forwards a back
 * press as OnBackAction(false).
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.player

import com.tordanor.android.base_core.domain.live_events.LiveEventsAction

import kotlin.reflect.KFunction1

class MobileLiveEventsPlayerUpdateProgressLambda(
    private val onActionFunc: KFunction1<LiveEventsAction, Unit>,
) : (Long, Long, Boolean, Boolean) -> Unit {

    override fun invoke(position: Long, duration: Long, isPaused: Boolean, backPressed: Boolean) {
        if (backPressed) {
            onActionFunc(LiveEventsAction.OnBackAction(false))
        }
    }
}

/*
 * Builds the progress callback, which ignores position, duration and the third flag, and sends
 * OnBackAction(false) once isEnded is true.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose.player

import com.tordanor.android.base_core.domain.live_events.LiveEventsAction

import kotlin.reflect.KFunction

@Suppress("UNCHECKED_CAST")
fun stbLiveEventsUpdateProgressHandler(
    onAction: KFunction<Unit>
): (Long, Long, Boolean, Boolean) -> Unit = { _, _, _, isEnded ->
    if (isEnded) {
        (onAction as (Any) -> Unit)(LiveEventsAction.OnBackAction(false))
    }
}

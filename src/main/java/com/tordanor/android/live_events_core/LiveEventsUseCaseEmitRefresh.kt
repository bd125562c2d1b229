/*
 * Emits the current model paired with the given event onto the use case's event flow.
 */
package com.tordanor.android.live_events_core

import com.tordanor.android.base_core.domain.Event

internal suspend fun LiveEventsUseCase.emitRefresh(event: Event) {
    _eventFlow.emit(LiveEventsModelValue(model, event))
}

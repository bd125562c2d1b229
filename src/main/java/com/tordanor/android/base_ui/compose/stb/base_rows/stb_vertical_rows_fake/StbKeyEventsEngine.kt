/*
 * Hands key events to collectors through a shared flow, emitting each one from a coroutine
 * launched on the given scope.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake

import androidx.compose.ui.input.key.KeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class StbKeyEventsEngine(val scope: CoroutineScope) {
    /**
     * With no replay, only current subscribers receive an event. Up to three events wait in the
     * buffer, and on overflow the oldest is dropped so emit never suspends.
     */
    private val _eventFlow = MutableSharedFlow<KeyEvent>(
        replay = 0,
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val eventFlow: SharedFlow<KeyEvent> = _eventFlow

    internal fun postEvent(event: KeyEvent) {
        scope.launch {
            _eventFlow.emit(event)
        }
    }
}

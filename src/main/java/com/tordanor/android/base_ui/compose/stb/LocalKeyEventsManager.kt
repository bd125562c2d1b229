package com.tordanor.android.base_ui.compose.stb

import android.view.KeyEvent

import androidx.compose.runtime.compositionLocalOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Key events are emitted in the given scope, so they stop once that scope is cancelled.
 */
class LocalKeyEventsManager(val coroutineScope: CoroutineScope) {
    private val _keyEventsFlow = MutableSharedFlow<KeyEvent>()
    val keyEventsFlow: SharedFlow<KeyEvent> = _keyEventsFlow

    fun updateKeyEvent(keyEvent: KeyEvent) {
        // Each event gets its own coroutine, so the caller never suspends.
        coroutineScope.launch {
            // No replay or buffer is set, so events sent while nothing collects are lost.
            _keyEventsFlow.emit(keyEvent)
        }
    }
}

/** The key events manager that an activity hands to its composables (null where none is provided). */
val LocalKeyEventsManagerProvider = compositionLocalOf<LocalKeyEventsManager?> { null }

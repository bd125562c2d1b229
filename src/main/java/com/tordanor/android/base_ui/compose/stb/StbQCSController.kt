/*
 * Keeps the quick channel input state as a flow. inputAdd appends digits to it. Channel refresh
 * results from resultSource turn it into Success or Error. Result collection starts at
 * construction on the IO dispatcher, so updates can arrive off the main thread, and other code
 * also writes _qcsState directly.
 */
package com.tordanor.android.base_ui.compose.stb

import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import kotlin.reflect.KFunction0

class StbQCSController(val onAction: (String) -> Unit, val resultSource: KFunction0<Flow<Event>>, scope: CoroutineScope) {
    val _qcsState : MutableStateFlow<QCSState> = MutableStateFlow(QCSState.Disable())
    val qcsState: StateFlow<QCSState> = _qcsState

    init {
        scope.launch(Dispatchers.IO) {
            collectResults()
        }
    }

    private suspend fun collectResults() {
        // Only RefreshSingleChannelEvent is handled. A null item becomes Error and a present item
        // becomes Success, and both keep the current number.
        resultSource.invoke().collectLatest {
            if (it is TvEvent.RefreshSingleChannelEvent) {
                val item = it.item
                if (item == null) {
                    _qcsState.update { s -> QCSState.Error(s.channelNumber) }
                } else {
                    _qcsState.update { s -> QCSState.Success(s.channelNumber, item) }
                }
            }
        }
    }

    fun inputAdd(value: String) {
        _qcsState.update { state ->
            if (state.channelNumber.length < 4) {
                // Appends only while fewer than four characters are held, so "123" plus "4" gives
                // "1234" and any further digit leaves the state unchanged.
                QCSState.Input(state.channelNumber + value)
            } else {
                state
            }
        }
    }
}

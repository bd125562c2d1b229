/*
 * Tracks which player overlay state is shown and exposes it as Compose State. Every update first
 * cancels the pending timer, and it may then be refused while the current state blocks hiding. If
 * it is accepted and the new state does not block hiding, a five second timer switches the view to
 * that state's prevState, or to Hide. updateLastPressedButtonTime records the caller's time as an
 * unforced update, and updateState stamps the current time as a forced one.
 */
package com.tordanor.media_ui.compose.mobile.controllers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

@Stable
class MobilePlayerVisibilityController(
    private val scope: CoroutineScope,
) {
    private var lastVisibleStatePair: Triple<Long, VisibilityState, Boolean> = Triple(first = 0L, second = VisibilityState.Hide, third = false)
    private val _visibleState: MutableState<VisibilityState> = mutableStateOf(VisibilityState.Hide)
    val visibilityState: State<VisibilityState> = _visibleState

    private var timerJob: Job? = null

    private fun setLastVisibleStatePair(value: Triple<Long, VisibilityState, Boolean>) {
        // The timer is cancelled even when the update is then refused, so a refused update still
        // stops a pending revert.
        timerJob?.cancel()
        // Updates of the same state class skip the blocking check, so a blocking state can be
        // refreshed by any call.
        if (lastVisibleStatePair.second::class != value.second::class) {
            // A blocking state is only replaced by a forced update or a rewind bar
            if (lastVisibleStatePair.second.isBlockToHide && (!value.third && value.second !is VisibilityState.BarRewind)) {
                return
            }
        }
        lastVisibleStatePair = value
        if (_visibleState.value != value.second) {
            _visibleState.value = value.second
        }
        // Blocking states get no timer and stay visible until a later update replaces them.
        if (!_visibleState.value.isBlockToHide) {
            timerJob = scope.launch(Dispatchers.IO) {
                delay(5.seconds)
                // Only the visible state is reverted, and lastVisibleStatePair keeps the value set
                // by the update.
                _visibleState.value = value.second.prevState ?: VisibilityState.Hide
            }
        }
    }

    fun updateLastPressedButtonTime(time: Long, state: VisibilityState) {
        setLastVisibleStatePair(Triple(time, state, false))
    }

    fun updateState(state: VisibilityState) {
        setLastVisibleStatePair(Triple(System.currentTimeMillis(), state, true))
    }
}

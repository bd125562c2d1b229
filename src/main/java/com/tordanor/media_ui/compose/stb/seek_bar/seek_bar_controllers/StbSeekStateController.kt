/*
 * Turns remote-control seek key presses into a previewed seek position on the `barState` flow and
 * commits it after a pause. Each key-down steps from the preview's value (or the bar's value) by
 * speed factor × 10,000, clamps to the bar range and passes the result to `onSeekProcess`.
 * `onSeekProcess` stores the preview in `userBarState`, publishes it inside the current `Active`
 * state and schedules `consumeSeek` after 500 ms, or 300 ms on key-up. Every new press cancels the
 * pending commit, so a burst of presses yields one seek. `startTicker` forgets the preview 2.5 s
 * later.
 */
package com.tordanor.media_ui.compose.stb.seek_bar.seek_bar_controllers

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

import com.tordanor.media_ui.compose.SeekStateController
import com.tordanor.media_ui.compose.stb.seek_bar.RewindDirection
import com.tordanor.media_ui.compose.stb.seek_bar.StbBarState
import com.tordanor.media_ui.compose.stb.seek_bar.StbBarState.Active

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class StbSeekStateController(
    val scope: CoroutineScope, val onSeek: (Long, Boolean) -> Unit
) : SeekStateController() {

    companion object {
        // Raises the speed factor by one on each repeated press, staying at 5 once reached
        @JvmStatic
        fun riseSpeedFactorIfNeed(defaultFactor: Int?): Int {
            // A null previous factor starts at 1; otherwise 1→2, 4→5 and 5→5.
            var speedFactorSeek = 1
            defaultFactor?.let {
                speedFactorSeek = if (it == 5) 5 else it + 1
            }
            return speedFactorSeek
        }
    }

    /**
     * Last preview built by `formUserBarState`; read by subclasses when rebuilding the bar and
     * cleared by the ticker.
     */
    var userBarState: StbBarState? = null
    /**
     * Pending delayed `consumeSeek`; cancelled on every `onSeekProcess` so only the last press in
     * a burst is committed.
     */
    var autoConsumeJob: Job? = null
    var ticker: Job? = null

    protected val _barState: MutableStateFlow<StbBarState> = MutableStateFlow(StbBarState.Empty)
    val barState: StateFlow<StbBarState> = _barState

    /**
     * Refreshed on every `onSeekProcess`; subclasses use it to tell whether the user pressed
     * recently.
     */
    var lastPressedTime = System.currentTimeMillis()

    internal fun doFastForward(event: KeyEvent) {
        if (event.type != KeyEventType.KeyUp) {
            val distanceDefault = 10_000
            // Example: value 20_000 with speed factor 2 gives 40_000; the preview's value and
            // factor win over the bar's when a preview exists.
            val newOffset =
                ((barState.value.userBarState?.currentValue ?: barState.value.currentValue) + (barState.value.userBarState?.speedFactor
                    ?: barState.value.speedFactor) * distanceDefault).toFloat()
            if ((barState.value.userBarState?.barRange ?: barState.value.barRange).contains(newOffset)) {
                onSeekProcess(newOffset.toLong(), false)
            } else {
                // Past the range the preview snaps to the end of the bar's own range.
                onSeekProcess(barState.value.barRange.endInclusive.toLong(), false)
            }
        } else onSeekProcess(0L, true)
    }

    internal fun doRewind(event: KeyEvent) {
        if (event.type != KeyEventType.KeyUp) {
            val distanceDefault = 10_000
            val newOffset =
                ((barState.value.userBarState?.currentValue ?: barState.value.currentValue) - (barState.value.userBarState?.speedFactor
                    ?: barState.value.speedFactor) * distanceDefault).toFloat()
            if ((barState.value.userBarState?.barRange ?: barState.value.barRange).contains(newOffset)) {
                onSeekProcess(newOffset.toLong(), false)
            } else {
                onSeekProcess(
                    (barState.value.userBarState?.barRange ?: barState.value.barRange).start.toLong(),
                    false
                )
            }
        } else onSeekProcess(0L, true)
    }

    /**
     * Only one level of preview is kept because the copy sets its own `userBarState` to null. The
     * factor rises from the previous preview's factor, so consecutive presses accelerate. Progress
     * is the offset over `rewindDuration`, or 0 when that is not positive. The direction is Left
     * when the new offset is below the previous preview's value (or the bar's value).
     */
    open fun formUserBarState(state: Active, newUserOffset: Long): Active {
        //linear behaviour
        val progressPercent = if (state.rewindDuration > 0) newUserOffset.toFloat() / state.rewindDuration else 0f
        return state.copy(
            currentValue = newUserOffset,
            userBarState = null,
            speedFactor = riseSpeedFactorIfNeed(state.userBarState?.speedFactor),
            progressPercent = progressPercent,
            direction = if (newUserOffset < (state.userBarState?.currentValue
                    ?: state.currentValue)
            ) RewindDirection.Left else RewindDirection.Right
        )
    }

    fun onSeekProcess(newUserOffset: Long, isOnTrack: Boolean) {
        autoConsumeJob?.cancel()
        lastPressedTime = System.currentTimeMillis()
        // Only an `Active` bar reacts; Empty and any other state ignore seeks.
        when (val curState = barState.value) {
            is Active -> {
                if (isOnTrack) {
                    // On key-up the offset argument is ignored; the preview is kept but its factor
                    // drops back to 1 so the next press starts slow again.
                    val clearedState = curState.copy(
                        userBarState = (curState.userBarState as? Active)?.copy(speedFactor = 1)
                    )
                    _barState.value = clearedState
                    // The 300 ms commit is delayed and cancellable like a press, and the ticker
                    // restarts both now and after the commit.
                    autoConsumeJob = scope.launch {
                        delay(300)
                        consumeSeek(clearedState)
                        startTicker()
                    }
                    startTicker()
                } else {
                    // The preview is kept both in the field and inside the published state so
                    // subclasses can carry it into later rebuilds.
                    userBarState = formUserBarState(curState, newUserOffset)
                    val barState = curState.copy(userBarState = userBarState)
                    _barState.value = barState

                    autoConsumeJob = scope.launch {
                        delay(500)
                        consumeSeek(barState)
                        startTicker()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Clearing the field does not change `_barState`; the preview stays visible until a subclass
     * rebuilds the bar from video state.
     */
    fun startTicker() {
        ticker?.cancel()
        ticker = scope.launch {
            delay(2500)
            userBarState = null
        }
    }

    /**
     * The default does nothing, so subclasses that do not override it never seek.
     */
    open fun consumeSeek(state: Active) {
    }
}

/*
 * Turns seek gestures into a user bar state layered on the active bar state and passes it to
 * consumeSeek. Intermediate seeks publish at once and are consumed 500 ms later unless another
 * seek call cancels the wait, while finished seeks are consumed immediately. After each consume, a
 * 2500 ms ticker clears userBarState. If the bar state is not Active, nothing changes and only the
 * offset is returned.
 */
package com.tordanor.media_ui.compose.mobile.controllers

import com.tordanor.media_ui.compose.SeekStateController
import com.tordanor.media_ui.compose.entity.MobileBarState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class MobileSeekStateController(
    private val scope: CoroutineScope,
    protected val onSeek: ((Long, Boolean) -> Unit)?,
) : SeekStateController() {

    protected val _barState: MutableStateFlow<MobileBarState> = MutableStateFlow(MobileBarState.Empty)
    val barState: StateFlow<MobileBarState> = _barState

    @JvmField var autoConsumeJob: Job? = null
    private var ticker: Job? = null

    @JvmField var userBarState: MobileBarState.Active? = null

    /**
     * Replaces the offset and drops any nested user state, so user states never chain inside each
     * other.
     */
    open fun formUserBarState(lastActiveState: MobileBarState.Active, seekValue: Long): MobileBarState.Active {
        return lastActiveState.copy(offset = seekValue, userBarState = null)
    }

    internal fun onSeekProcess(seekValue: Long, finished: Boolean, fromUser: Boolean): Long {
        // Only the latest intermediate seek within 500 ms reaches consumeSeek.
        autoConsumeJob?.cancel()
        val barStateValue: MobileBarState = barState.value
        if (barStateValue is MobileBarState.Active) {
            if (finished) {
                if (fromUser) {
                    // Builds on the existing user state when there is one, so repeated drags keep
                    // its other fields and change only the offset.
                    userBarState = formUserBarState(barStateValue.userBarState ?: barStateValue, seekValue)
                    _barState.value = barStateValue.copy(userBarState = userBarState)
                }
                // Receives the bar state after this call's update.
                consumeSeek(_barState.value)
                ticker?.cancel()
                ticker = scope.launch {
                    delay(2500)
                    userBarState = null
                }
            } else {
                userBarState = formUserBarState(barStateValue.userBarState ?: barStateValue, seekValue)
                barStateValue.copy(userBarState = userBarState).also {
                    _barState.value = it
                    autoConsumeJob = scope.launch {
                        delay(500)
                        consumeSeek(it)
                        ticker?.cancel()
                        ticker = scope.launch {
                            delay(2500)
                            userBarState = null
                        }
                    }
                }
            }
        }
        // For example, an intermediate seek to 30000 on an Active bar returns 30000, and with no
        // user state the result is 0.
        return userBarState?.offset ?: 0
    }

    /**
     * By default a seek is not applied anywhere.
     */
    open fun consumeSeek(state: MobileBarState) {

    }
}

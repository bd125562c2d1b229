/*
 * Runs a timed connection check from a Compose screen. It marks the internet item as Checking,
 * reports the current state, waits 1.5 seconds, runs the follow-up action, and calls saveRequest
 * on the cancel button's requester once a frame has passed.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester


import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_ui.compose.common.saveRequest

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay

suspend fun runConnectionCheck(
    coroutineScope: CoroutineScope,
    checkStateChanged: (CheckingState) -> Unit,
    actionAfterConnectionChecking: (CoroutineScope) -> Unit,
    cancelBtnRequester: FocusRequester,
    currentState: MutableState<CheckingState>,
    internetCheckingState: MutableState<ConnectionItemState>
) {
    // Any other state, such as CheckStopped after a stop, makes the whole call a no-op.
    if (currentState.value != CheckingState.CheckInProgress) return
    internetCheckingState.value = ConnectionItemState.Checking
    checkStateChanged(currentState.value)
    val connectionEngine = connectionEngine
    val systemProvider = systemProvider
    // A missing engine or provider is only logged, and the check still proceeds.
    if (connectionEngine == null || systemProvider == null) {
        SPlog.e("Network", "Net repository didn't set!")
    }
    delay(1.5.toDuration(DurationUnit.SECONDS))
    actionAfterConnectionChecking(coroutineScope)
    awaitFrame()
    cancelBtnRequester.saveRequest()
}

/*
 * Advances the quick channel input one step from its current state. Pending input is submitted
 * after a two-second pause. Errors and successes are reported before the input is disabled, and
 * other states do nothing.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.State

import kotlinx.coroutines.delay

suspend fun stbQCSScreenAction(
    qcsController: StbQCSController,
    requestAction: () -> Unit,
    onSuccessAction: ((Any?) -> Unit)?,
    screenState: State<QCSState>
) {
    when (val value = screenState.value) {
        is QCSState.Input -> {
            // Give the user time to type further digits before the number is processed
            delay(2000L)
            // The number is read from the controller after the delay, so digits added meanwhile
            // are included in what onAction receives.
            qcsController._qcsState.value = QCSState.Processing(qcsController.qcsState.value.channelNumber)
            qcsController.onAction.invoke(qcsController.qcsState.value.channelNumber)
        }
        is QCSState.Error -> {
            delay(2000L)
            requestAction.invoke()
            qcsController._qcsState.value = QCSState.Disable()
        }
        is QCSState.Success<*> -> {
            onSuccessAction?.invoke(value.item)
            qcsController._qcsState.value = QCSState.Disable()
        }
        else -> {}
    }
}

package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState

// restartCheck = true starts a new check, false stops the running one.
class StbSettingsNetworkDetailsResetAction(
    val checkStateChanged: (CheckingState) -> Unit,
    val currentState: MutableState<CheckingState>,
    isMessageVisible: MutableState<Boolean>,
    internetCheckingState: MutableState<ConnectionItemState>,
    serverCheckingState:  MutableState<ConnectionItemState>,
    val restartCheck: Boolean
) : () -> Unit {

    val isMessageVisible: MutableState<Boolean>
    val internetCheckingState: MutableState<ConnectionItemState>
    val serverCheckingState: MutableState<ConnectionItemState>

    init {
        this.isMessageVisible = isMessageVisible
        this.internetCheckingState = internetCheckingState
        this.serverCheckingState = serverCheckingState
    }



    /**
     * Both modes hide the message and return the server item to Initial; a restart marks the
     * internet item as Checking, a stop returns it to Initial.
     */
    override fun invoke() {
        currentState.value = if (restartCheck) CheckingState.CheckInProgress else CheckingState.CheckStopped
        // The listener receives the state after currentState has been written.
        checkStateChanged.invoke(currentState.value)
        isMessageVisible.value = false
        if (restartCheck) {
            internetCheckingState.value = ConnectionItemState.Checking
        } else {
            internetCheckingState.value = ConnectionItemState.Initial
        }
        serverCheckingState.value = ConnectionItemState.Initial
    }
}

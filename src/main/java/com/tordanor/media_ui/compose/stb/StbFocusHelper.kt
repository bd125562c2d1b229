/*
 * Keeps a Compose-observable record of where focus last was on the player screen: whether the
 * buttons container held it and whether the panel reporting through onFocusChanged has focus. Each
 * update builds a new LastFocusedState that carries over the stored requester.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

class StbFocusHelper {
    val _lastFocusedState = mutableStateOf<LastFocusedState?>(null)
    val lastFocusedState = _lastFocusedState
    var defaultRequester: FocusRequester? = null

    fun updateIsButtonsContainerLastFocused() {
        // Keeps the requester, sets the buttons-container flag and clears the has-focus flag.
        _lastFocusedState.value = LastFocusedState(_lastFocusedState.value?.requester, true, false)
    }

    /**
     * Records whether the focus is inside the panel that reports here (the middle-screen component).
     */
    fun onFocusChanged(state: FocusState) {
        // With no stored state yet, the buttons-container flag starts as false.
        _lastFocusedState.value = LastFocusedState(_lastFocusedState.value?.requester, _lastFocusedState.value?.isButtonsContainerPreviousFocus ?: false, state.hasFocus)
    }
}

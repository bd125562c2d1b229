package com.tordanor.media_ui.compose.stb

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester

class StbFocusHelper {
    private val _lastFocusedState = mutableStateOf<LastFocusedState?>(null)
    val lastFocusedState = _lastFocusedState
    var defaultRequester: FocusRequester? = null

    /**
     * Marks the buttons container as last focused with a new LastFocusedState.
     */
    fun updateIsButtonsContainerLastFocused() {
        _lastFocusedState.value = LastFocusedState(_lastFocusedState.value?.requester, true, false)
    }
}

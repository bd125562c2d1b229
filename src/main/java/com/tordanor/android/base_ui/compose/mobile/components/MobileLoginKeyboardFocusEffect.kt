package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_ui.compose.common.Keyboard

// Drops the focus of a focused field once the keyboard is no longer open.
internal suspend fun MobileLoginKeyboardFocusEffect(
    focusManager: FocusManager,
    focusRequester: FocusRequester,
    keyboardState: State<Keyboard>,
    isFocused: MutableState<Boolean>
) {
    // Nothing happens while the keyboard is open or the field is unfocused, so repeated runs
    // change nothing.
    if (keyboardState.value != Keyboard.Opened && isFocused.value) {
        focusManager.clearFocus(force = true)
        // Called after clearing focus, so any focus still captured through this requester is
        // released too.
        focusRequester.freeFocus()
    }
}

package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager

import com.tordanor.android.base_ui.compose.common.Keyboard

// Drops the focus of a focused field once the keyboard is no longer open.
internal suspend fun MobileTextInputFocusEffect(
    focusManager: FocusManager,
    keyboardState: State<Keyboard>,
    isFocused: MutableState<Boolean>
) {
    if (keyboardState.value != Keyboard.Opened && isFocused.value) {
        // Only the focus manager is cleared, with no FocusRequester to free. force = true drops
        // focus even when it is captured.
        focusManager.clearFocus(force = true)
    }
}

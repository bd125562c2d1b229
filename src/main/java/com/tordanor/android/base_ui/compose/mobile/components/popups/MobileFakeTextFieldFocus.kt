/*
 * Drops input focus once the keyboard is not Opened; force = true clears it even when the focused
 * node would hold on. Nothing happens while the field is unfocused.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager

import com.tordanor.android.base_ui.compose.common.Keyboard

internal fun clearFocusWhenKeyboardClosed(
    focusManager: FocusManager,
    keyboardState: State<Keyboard>,
    isInputFieldFocused: MutableState<Boolean>,
) {
    if (keyboardState.value != Keyboard.Opened && isInputFieldFocused.value) {
        focusManager.clearFocus(force = true)
    }
}

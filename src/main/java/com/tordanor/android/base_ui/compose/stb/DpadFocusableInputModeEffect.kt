package com.tordanor.android.base_ui.compose.stb

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import kotlinx.coroutines.CoroutineScope

// Requests focus for the default item while the keyboard (D-pad) is the active input mode.
fun DpadFocusableModeEffect(
    inputMode: InputModeManager,
    isDefault: Boolean,
    focusRequester: FocusRequester,
): suspend CoroutineScope.() -> Unit = {
    if (inputMode.inputMode == InputMode.Keyboard && isDefault) {
        // In touch mode, or for an item that is not the default, focus stays where it is.
        focusRequester.requestFocus()
    }
}

/*
 * Drops search-field focus when the keyboard is not open but isFocused is still true. It
 * force-clears focus through the manager and then frees it from the requester. isFocused itself is
 * not changed here.
 */
package com.tordanor.android.base_ui.global_search.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.common.Keyboard

fun updateSearchFieldFocus(
    manager: FocusManager,
    focusRequester: FocusRequester,
    keyboardState: State<Keyboard>,
    isFocused: MutableState<Boolean>,
) {
    if (keyboardState.value != Keyboard.Opened) {
        if (isFocused.value) {
            manager.clearFocus(true)
            focusRequester.freeFocus()
        }
    }
}

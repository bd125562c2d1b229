/*
 * Moves focus to the submit button when a profile name exists, otherwise to the name input.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal suspend fun focusSubmitOrNameInput(
    submitButtonRequester: FocusRequester,
    nameInputRequester: FocusRequester,
    profileNameString: MutableState<String>,
) {
    // A name made only of spaces still counts as non-empty here.
    if (profileNameString.value.isNotEmpty()) {
        submitButtonRequester.requestFocus()
    } else {
        nameInputRequester.requestFocus()
    }
}

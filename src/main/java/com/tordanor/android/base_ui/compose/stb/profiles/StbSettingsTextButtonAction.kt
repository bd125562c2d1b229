/*
 * Holds the text resource, click handler, focus requester and left-key handler so that an instance
 * can be called like a composable function, which then renders StbSettingsTextButton.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

class StbSettingsTextButtonAction(
    private val textResId: Int,
    private val onClick: () -> Unit,
    private val focusRequester: FocusRequester,
    private val onKeyLeft: (Any?) -> Unit,
) {

    @Composable
    operator fun invoke() {
        com.tordanor.android.base_ui.compose.stb.profiles.StbSettingsTextButton(textResId, onClick, focusRequester, onKeyLeft)
    }
}

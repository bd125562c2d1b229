package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_ui.compose.common.saveRequest
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController

import kotlinx.coroutines.android.awaitFrame

public class StbProfilesScreenRemakeRestoreFocus(
    private val lastActiveRequester: MutableState<FocusRequester?>,
    public val keyboardController: StbKeyboardController,
) {
    public suspend fun run() {
        // Focus is left alone while the keyboard is shown; otherwise it is restored after one frame
        if (keyboardController.keyboardState.value.isVisible) return
        awaitFrame()
        // If no requester has been recorded, nothing is requested.
        lastActiveRequester.value?.saveRequest()
    }
}

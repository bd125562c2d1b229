/*
 * Mirrors focus events from an interaction source into a Boolean state: Focus sets it true and
 * Unfocus sets it false.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.collectLatest

private suspend fun collectFocusState(sourceItem: MutableInteractionSource, isFocused: MutableState<Boolean>) {
    // Runs until its coroutine is cancelled, since the interaction flow does not complete; press
    // and other interaction types fall through the when untouched.
    sourceItem.interactions.collectLatest { interaction ->
        when (interaction) {
            is FocusInteraction.Focus -> {
                if (!isFocused.value) {
                    isFocused.value = true
                }
            }

            is FocusInteraction.Unfocus -> {
                if (isFocused.value) {
                    isFocused.value = false
                }
            }
        }

    }
}

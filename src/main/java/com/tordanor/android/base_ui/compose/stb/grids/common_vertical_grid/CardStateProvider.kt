/*
 * Tracks whether a card holds focus by collecting an interaction source's events in the given
 * scope and writing the result to Compose state. If the scope or the source is null, nothing is
 * collected and this class never changes the flag.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CardStateProvider constructor(
    scope: CoroutineScope?,
    mIInteractionsSource: MutableInteractionSource?,
) {
    private val _isFocused = mutableStateOf(false)
    val isFocused: MutableState<Boolean> = _isFocused
    init {
        scope?.launch {
            mIInteractionsSource?.interactions?.collect { interaction ->
                when (interaction) {
                    is FocusInteraction.Focus -> _isFocused.value = true
                    is FocusInteraction.Unfocus -> _isFocused.value = false
                    else -> {}
                }
            }
        }
    }
}

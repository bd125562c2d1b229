/*
 * Sets the bounce stage from a visibility flag: it hides at once but reveals only after a
 * 0.2-second delay.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay

suspend fun StbSettingsNetworkMessageReveal(visible: Boolean, currentState: MutableState<BounceAnimationState>) {
    // This function suspends, so it must run in a coroutine.
    if (!visible) {
        currentState.value = BounceAnimationState.StageHidden
    } else {
        // Switch to the revealed stage after a short delay
        delay(0.2.seconds)
        currentState.value = BounceAnimationState.StageRevealed
    }
}

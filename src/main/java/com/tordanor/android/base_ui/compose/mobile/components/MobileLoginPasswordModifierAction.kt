/*
 * Builds the icon click handler: password fields toggle visibility, and other fields run
 * playAction.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState

internal fun MobileLoginPasswordModifierAction(
    isPasswordType: Boolean,
    playAction: () -> Unit,
    timer: CountDownTimer,
    passwordVisibility: MutableState<PasswordVisibility>
): () -> Unit = {
    if (isPasswordType) {
        // The timer is cancelled before the toggle, and any value other than Full becomes Full.
        timer.cancel()
        passwordVisibility.value = if (passwordVisibility.value == PasswordVisibility.Full) {
            PasswordVisibility.Symbols
        } else {
            PasswordVisibility.Full
        }
    } else {
        playAction()
    }
}

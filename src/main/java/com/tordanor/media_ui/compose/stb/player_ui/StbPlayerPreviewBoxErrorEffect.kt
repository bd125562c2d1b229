/*
 * Runs the given callback with the current error state when the effect enters composition, and
 * again each time that state's value changes.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

import com.tordanor.media_ui.compose.entity.ErrorState

@Composable
private inline fun StbPlayerPreviewBoxErrorEffect(
    crossinline isErrorLambda: (ErrorState) -> Unit,
    errorState: State<ErrorState>
) = LaunchedEffect(key1 = errorState.value) {
    isErrorLambda(errorState.value)
}

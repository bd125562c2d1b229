package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.Composable
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

/**
 * Object vals are created once, so every caller that uses them shares the same no-op instances.
 */
object ComposableSingletonsStbPlayerDefaultKt {

    // Empty composable content that ignores the player state and handler
    val lambda_1: @Composable (PlayerExtendedState, StbPlayerStateHandler) -> Unit = { _, _ -> }

    // Callback that ignores all of its arguments
    val emptyCallback: (Long, Long, Boolean, Boolean) -> Unit = { _, _, _, _ -> }
}

/*
 * Holds a fixed player-screen content slot that takes the player state and the state handler,
 * ignores both arguments and emits no composables.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable

import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler

internal object MobileCatchupPlayerScreenEmptyContent {

    // Player slot that renders nothing
    val content: @Composable (PlayerExtendedState, MobilePlayerStateHandler) -> Unit = { _, _ -> }
}

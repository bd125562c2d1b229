/*
 * Waits for the next frame, then moves focus to the requester only when the current item is locked
 * and marked as neither paid content nor blocked.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.ui.focus.FocusRequester

import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

import kotlinx.coroutines.android.awaitFrame

internal suspend fun StbPlayerControlsLockedFocusEffect(
    handler: StbPlayerStateHandler,
    requester: FocusRequester
) = awaitFrame().run {
    // With no current item the first check fails and focus is left alone; if requestFocus throws,
    // the exception is caught.
    if (handler.currentPlayerItem.value?.isLocked == true && handler.currentPlayerItem.value?.isPaidContent == false && handler.currentPlayerItem.value?.isBlocked == false) {
        try {
            requester.requestFocus()
        } catch (ex: Exception) {
        }
    }
}

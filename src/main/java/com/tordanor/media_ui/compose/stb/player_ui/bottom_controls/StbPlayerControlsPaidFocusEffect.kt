/*
 * After waiting one frame, focuses the requester when the current item is paid content and not
 * blocked; the item's locked flag plays no part.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.ui.focus.FocusRequester

import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

import kotlinx.coroutines.android.awaitFrame

internal suspend fun StbPlayerControlsPaidFocusEffect(
    handler: StbPlayerStateHandler,
    requester: FocusRequester
) = awaitFrame().run {
    // With no current item both checks fail; if requestFocus throws, the exception is caught.
    if (handler.currentPlayerItem.value?.isPaidContent == true && handler.currentPlayerItem.value?.isBlocked == false) {
        try {
            requester.requestFocus()
        } catch (ex: Exception) {
        }
    }
}

/*
 * Controls a progress flag for player preparation: the flag is cleared at once and, if the handler
 * reports PREPEARING with no error at call time, set again after a two-second suspension.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.MutableState
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import kotlinx.coroutines.delay

// Shows the progress indicator only if preparing without an error lasts longer than two seconds.
suspend fun showProgressAfterDelay(playerStateHandler: StbPlayerStateHandler, isNeedProgress: MutableState<Boolean>) {
    isNeedProgress.value = false
    if ((playerStateHandler.playerState.value.playerState == MediaModel.PlayerState.PREPEARING || playerStateHandler.playerState.value.playerState == MediaModel.PlayerState.PREPEARING)
        && playerStateHandler.errorState.value == ErrorState.NoError
    ) {
        // This is a cancellable suspension, so cancelling the caller here leaves the flag false.
        delay(2000)
        isNeedProgress.value = true
    }
}

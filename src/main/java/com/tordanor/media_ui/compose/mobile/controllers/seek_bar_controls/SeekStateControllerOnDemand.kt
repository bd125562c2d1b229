/*
 * Turns each on-demand VideoState into a bar spanning 0 to duration, and after a user drag seeks
 * to the exact position the user picked. updateVideoState releases the pending user state once the
 * reported offset comes within 3000 of it.
 */
package com.tordanor.media_ui.compose.mobile.controllers.seek_bar_controls

import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.entity.MobileBarState
import com.tordanor.media_ui.compose.entity.VideoState
import com.tordanor.media_ui.compose.mobile.controllers.MobileSeekStateController
import kotlinx.coroutines.CoroutineScope

class SeekStateControllerOnDemand(scope: CoroutineScope, onSeek: (Long, Boolean) -> Unit) :
    MobileSeekStateController(scope, onSeek) {

    /**
     * The offset equals the dragged position, so it always matches currentValue.
     */
    override fun formUserBarState(active: MobileBarState.Active, currentPosition: Long): MobileBarState.Active {
        return active.copy(
            currentValue = currentPosition,
            userBarState = null,
            offset = currentPosition
        )
    }

    override fun consumeSeek(state: MobileBarState) {
        val userBarState = state.userBarState ?: return
        // Sends the chosen position itself with true. With no user state, no seek is sent.
        onSeek?.invoke(userBarState.currentValue, true)
    }

    override fun updateVideoState(value: VideoState) {
        _videoState.value = value
        val newVideoState = videoState.value

        userBarState?.let {
            val timeRange = 3_000L
            // user value 30000 and offset 28500 fall inside 27000..33000, so the bar follows the
            // player again.
            if (
                (it.currentValue - timeRange) <= (newVideoState.offset ?: 0) &&
                (newVideoState.offset ?: 0) <= (it.currentValue + timeRange)
            ) {
                userBarState = null
            }
        }
        val duration = newVideoState.duration
        // A duration of 0 still gives an Active bar with a zero-width range. Only IDLE or a
        // negative duration gives Empty.
        val state = if (newVideoState.playerState != MediaModel.PlayerState.IDLE && duration >= 0) {
            val currentPosition = newVideoState.currentPosition
            MobileBarState.Active(
                currentValue = currentPosition,
                isSeekEnable = true,

                userBarState = userBarState,
                isLiveLikeOnDemand = false,
                rewindRange = 0f..duration.toFloat(),
                barRange = 0f..duration.toFloat(),
                offset = currentPosition,
                timeHasPassed = duration,
                duration = duration,
                isOnDemand = true
            )
        } else {
            MobileBarState.Empty
        }

        _barState.value = state
    }
}

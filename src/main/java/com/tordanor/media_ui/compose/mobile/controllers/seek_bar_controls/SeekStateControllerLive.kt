/*
 * Turns each live-stream VideoState into a MobileBarState and turns a user drag into a seek
 * through onSeek. updateVideoState stores the state, drops the pending user bar state once the
 * player's offset matches it, then picks one of four bar layouts. formUserBarState builds the drag
 * state whose offset consumeSeek later combines with the bar's offset.
 */
package com.tordanor.media_ui.compose.mobile.controllers.seek_bar_controls

import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.entity.MobileBarState
import com.tordanor.media_ui.compose.entity.VideoState
import com.tordanor.media_ui.compose.mobile.controllers.MobileSeekStateController
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

class SeekStateControllerLive(
    scope: CoroutineScope,
    onSeek: (Long, Boolean) -> Unit,
) : MobileSeekStateController(scope, onSeek) {

    /**
     * The offset is counted back from timeHasPassed: timeHasPassed 60000 and a drag to 45000 give
     * 15000.
     */
    override fun formUserBarState(active: MobileBarState.Active, currentPosition: Long): MobileBarState.Active {
        return active.copy(
            currentValue = currentPosition,
            userBarState = null,
            offset = active.timeHasPassed - currentPosition
        )
    }

    /**
     * Sends the negated sum of both offsets with false: user offset 15000 and bar offset -5000
     * give -10000. With no user bar state nothing is sent.
     */
    override fun consumeSeek(state: MobileBarState) {
        val userBarState = state.userBarState ?: return
        onSeek?.invoke(-1 * userBarState.offset + state.offset * (-1), false)
    }

    override fun updateVideoState(value: VideoState) {
        _videoState.value = value
        val newVideoState = videoState.value

        // The built bar state carries the user state as it was before this update
        val previousUserBarState = userBarState
        previousUserBarState?.let {
            // A null offset counts as 0. The user state is dropped when the magnitudes match, sign
            // ignored, or else when the new offset lies within 3000 of the user's currentValue.
            // For example, currentValue 40000 and offset 38000 fall inside 37000..43000.
            if (abs(newVideoState.offset ?: 0) == abs(userBarState?.offset ?: 0)) {
                userBarState = null
            } else {
                val timeRange = 3_000L
                if (
                    (it.currentValue - timeRange) <= (newVideoState.offset ?: 0) &&
                    (newVideoState.offset ?: 0) <= (it.currentValue + timeRange)
                ) {
                    userBarState = null
                }
            }
        }

        // An idle player that still has a pending user state gets an Active bar from the branches
        // below.
        _barState.value = if (
            newVideoState.playerState == MediaModel.PlayerState.IDLE &&
            userBarState == null
        ) {
            MobileBarState.Empty
        } else if (newVideoState.isLiveLikeOnDemand || userBarState?.isLiveLikeOnDemand == true) {
            if (newVideoState.isSeekEnable) {
                // offset -20000 with rewindDuration 60000 gives currentValue 40000 on a bar
                // starting at 0.
                MobileBarState.Active(
                    currentValue = (newVideoState.offset ?: 0) + newVideoState.rewindDuration,
                    isSeekEnable = true,

                    duration = newVideoState.rewindDuration,
                    barRange = 0f..newVideoState.duration.toFloat(),

                    userBarState = previousUserBarState,
                    isLiveLikeOnDemand = true,
                    rewindRange = 0f..newVideoState.rewindDuration.toFloat(),
                    isOnDemand = false,
                    offset = newVideoState.offset ?: 0,
                    timeHasPassed = newVideoState.timeHasPassed ?: 0
                )
            } else {
                // The thumb follows timeHasPassed, and rewindRange collapses to
                // duration..duration, so no rewind span is offered.
                MobileBarState.Active(
                    currentValue = (newVideoState.timeHasPassed ?: 0),
                    isSeekEnable = false,

                    duration = newVideoState.duration,
                    barRange = 0f..newVideoState.duration.toFloat(),

                    userBarState = previousUserBarState,
                    isLiveLikeOnDemand = true,
                    rewindRange = newVideoState.duration.toFloat()..newVideoState.duration.toFloat(),
                    isOnDemand = false,
                    offset = 0,
                    timeHasPassed = newVideoState.timeHasPassed ?: 0
                )
            }
        } else if (newVideoState.isSeekEnable) {
            // The bar runs from -rewindDuration to 0, so the offset is used directly as
            // currentValue.
            MobileBarState.Active(
                currentValue = (newVideoState.offset ?: 0),
                isSeekEnable = true,

                duration = newVideoState.rewindDuration,
                barRange = -newVideoState.rewindDuration.toFloat()..0f,

                userBarState = previousUserBarState,
                isLiveLikeOnDemand = false,
                rewindRange = -newVideoState.rewindDuration.toFloat()..0f,
                isOnDemand = false,
                offset = newVideoState.offset ?: 0L,
                timeHasPassed = newVideoState.timeHasPassed ?: 0L
            )
        } else {
            // The thumb is pinned at duration, with timeHasPassed equal to duration and the rewind
            // range collapsed.
            MobileBarState.Active(
                currentValue = newVideoState.duration,
                isSeekEnable = false,

                duration = newVideoState.duration,
                barRange = 0f..newVideoState.duration.toFloat(),

                userBarState = previousUserBarState,
                isLiveLikeOnDemand = true,
                rewindRange = newVideoState.duration.toFloat()..newVideoState.duration.toFloat(),
                isOnDemand = false,
                offset = 0,
                timeHasPassed = newVideoState.duration.toLong()
            )
        }
    }
}

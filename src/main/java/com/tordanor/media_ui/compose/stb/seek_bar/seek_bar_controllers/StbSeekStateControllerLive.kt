/*
 * Drives the seek bar for live streams in one of two modes. Live-like-on-demand measures position
 * from 0 up to the duration. Timeshift uses non-positive offsets from the live edge in
 * -rewindDuration..0. `updateVideoState` rebuilds the `Active` bar from each player update and
 * carries any pending preview into it. It drops that preview once the player offset lands near it.
 * `consumeSeek` turns the committed preview into the value handed to `onSeek`.
 */
package com.tordanor.media_ui.compose.stb.seek_bar.seek_bar_controllers

import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.entity.VideoState
import com.tordanor.media_ui.compose.stb.seek_bar.RewindDirection
import com.tordanor.media_ui.compose.stb.seek_bar.StbBarState
import com.tordanor.media_ui.compose.stb.seek_bar.StbBarState.Active

import kotlinx.coroutines.CoroutineScope

import kotlin.math.abs

class StbSeekStateControllerLive(
    scope: CoroutineScope, onSeek: (Long, Boolean) -> Unit
) : StbSeekStateController(scope, onSeek) {

    /**
     * Example in live-like mode: duration 600_000, preview progress 0.5 and playback progress 0.4
     * give 60_000. In timeshift mode, a bar value of -10_000 and a preview of -30_000 give
     * (-10_000 + 30_000) × -1 = -20_000. A null duration makes the live-like result 0.
     */
    override fun consumeSeek(state: Active) {
        val userBarState = state.userBarState
        // Without a preview there is nothing to commit and `onSeek` is not called.
        if (userBarState != null) {
            val newOffset: Long =
                if (userBarState.isLiveLikeOnDemand) {
                    (userBarState.progressPercent * (userBarState.duration?.toFloat()
                        ?: 0f)) - (state.progressPercent * (userBarState.duration?.toFloat()
                        ?: 0f))
                } else {
                    (state.currentValue + abs(userBarState.currentValue)) * -1
                }.toLong()
            onSeek(newOffset, false)
        }
    }

    override fun formUserBarState(state: Active, newUserOffset: Long): Active {
        val userBarState = state.userBarState
        return if (state.isLiveLikeOnDemand) {
            // progress relative to the whole duration, capped at 100%
            val progressPercent =
                (newUserOffset / (state.duration?.toFloat() ?: 0f)).let { if (it > 1f) 1f else it }
            state.copy(
                currentValue = newUserOffset,
                userBarState = null,
                speedFactor = riseSpeedFactorIfNeed(userBarState?.speedFactor),
                progressPercent = progressPercent,
                direction = if (newUserOffset < (userBarState?.currentValue
                        ?: state.currentValue)
                ) RewindDirection.Left else RewindDirection.Right
            )
        } else {
            // In timeshift mode progress is the raw offset over `rewindDuration`, with no cap or
            // zero check.
            val progressPercent = newUserOffset.toFloat() / state.rewindDuration
            state.copy(
                currentValue = newUserOffset,
                userBarState = null,
                speedFactor = riseSpeedFactorIfNeed(userBarState?.speedFactor),
                progressPercent = progressPercent,
                direction = if (newUserOffset < (userBarState?.currentValue
                        ?: state.currentValue)
                ) RewindDirection.Left else RewindDirection.Right
            )
        }
    }

    override fun updateVideoState(value: VideoState) {
        _videoState.value = value
        val newVideoState = this.videoState.value
        // The preview is dropped when the player offset is within ±3_000 of it and the last press
        // was over a second ago. Example: preview -30_000 with offset -28_500 qualifies. A null
        // offset counts as 0.
        userBarState?.let {
            if ((it.currentValue - 3_000 <= (newVideoState.offset ?: 0) && (newVideoState.offset
                    ?: 0) <= it.currentValue + 3_000)
                && System.currentTimeMillis() > lastPressedTime + 1000
            ) {
                userBarState = null
            }
        }

        // The bar goes Empty only while the player is IDLE and no preview is pending; otherwise an
        // `Active` bar is rebuilt.
        val state = if (when (newVideoState.playerState) {
                MediaModel.PlayerState.IDLE -> {
                    userBarState == null
                }
                else -> false
            }
        ) StbBarState.Empty else {

            val rewindDirection = RewindDirection.None
            val progressLocalPercent: Float
            val userBarState: Active

            // Either the stream or a held preview being live-like selects that mode, so a preview
            // keeps the layout it was made in.
            if (newVideoState.isLiveLikeOnDemand || this.userBarState?.isLiveLikeOnDemand == true) {
                progressLocalPercent =
                    (if (newVideoState.duration > 0) newVideoState.currentPosition.toFloat() / newVideoState.duration else 0f).let { if (it > 1f) 1f else it }
                userBarState = Active(
                    currentValue = newVideoState.currentPosition,
                    isSeekEnable = newVideoState.isSeekEnable,
                    rewindDuration = newVideoState.rewindDuration,
                    barRange = 0f..newVideoState.rewindDuration.toFloat(),
                    userBarState = this.userBarState,
                    speedFactor = 1,
                    progressPercent = progressLocalPercent,
                    isOnDemand = false,
                    duration = newVideoState.duration,
                    isLiveLikeOnDemand = true,
                    direction = rewindDirection,
                    offset = newVideoState.offset?.toFloat() ?: 0f
                )
            } else {
                // Example: rewindDuration 3_600_000 with offset -900_000 gives 0.75; a null offset
                // counts as the live edge and gives 1.
                progressLocalPercent = (newVideoState.rewindDuration + (newVideoState.offset?.toFloat()
                    ?: 0f)) / newVideoState.rewindDuration.toFloat()
                // The bar value is the offset itself, the range runs from -rewindDuration up to 0,
                // and `duration` takes `timeHasPassed`.
                userBarState = Active(
                    currentValue = newVideoState.offset ?: 0L,
                    isSeekEnable = newVideoState.isSeekEnable,
                    rewindDuration = newVideoState.rewindDuration,
                    barRange = -newVideoState.rewindDuration.toFloat()..0f,
                    userBarState = this.userBarState,
                    speedFactor = 1,
                    progressPercent = progressLocalPercent,
                    isOnDemand = false,
                    duration = newVideoState.timeHasPassed,
                    isLiveLikeOnDemand = false,
                    direction = rewindDirection,
                    offset = newVideoState.offset?.toFloat() ?: 0f
                )
            }
            userBarState
        }
        // The rebuilt state replaces whatever preview state `onSeekProcess` published, but keeps
        // the field's preview inside it.
        _barState.value = state
    }
}

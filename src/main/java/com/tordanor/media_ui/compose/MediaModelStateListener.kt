/*
 * Turns each media model emitted by the view model into a new PlayerState on the shared
 * PlayerStateHandler. For a non-null model it decides whether the item can be live, merges the
 * text, audio and video tracks with those of the previous state, and records the error and replay
 * availability. It then runs the handler's video, progress, end or error handling by player state.
 * All handler writes happen on the main dispatcher.
 */
package com.tordanor.media_ui.compose

import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.media_core.MediaModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

internal class MediaModelStateListener(
    private val handler: PlayerStateHandler,
) {
    suspend operator fun invoke() {
        // collectLatest cancels unfinished work for an older model when a newer one arrives; null
        // models are skipped and leave the last state in place.
        handler.viewModel.mediaModelState.collectLatest { mediaModelNullable ->
            if (mediaModelNullable != null) {
                // In the liveness expression && binds tighter than ||, so the engine check limits
                // only LIVE_EVENT, while TV and CATCHUP are always live-capable.
                withContext(Dispatchers.Main) {
                    // Live events can only be live when their rewind object is not on demand
                    handler.isCanBeLiveState.value = mediaModelNullable.playerItem?.mediaStatisticsType == MediaStatisticsType.TV ||
                        mediaModelNullable.playerItem?.mediaStatisticsType == MediaStatisticsType.CATCHUP ||
                        mediaModelNullable.playerItem?.mediaStatisticsType == MediaStatisticsType.LIVE_EVENT &&
                        (handler.mediaInfoEngine == null || handler.mediaInfoEngine?.mediaInfoState?.value?.rewindObject?.isOnDemand != true)

                    val playerState = mediaModelNullable.playerState
                    val unicTracksMap = mediaModelNullable.tracksMap
                    val mediaInfoState = handler.playerState.value

                    // Each track type is merged with the previous state's list by
                    // formNewTrackList; a missing map or entry passes null.
                    val subtitleList = unicTracksMap?.get(TrackType.TEXT) as List<Track>?
                    val subList = PlayerStateHandler.formNewTrackList(
                        subtitleList,
                        mediaInfoState.subList,
                    )

                    val audioList = unicTracksMap?.get(TrackType.AUDIO) as List<Track>?
                    val audioListNew = PlayerStateHandler.formNewTrackList(
                        audioList,
                        mediaInfoState.audioList,
                    )

                    val videoList = unicTracksMap?.get(TrackType.VIDEO) as List<Track>?
                    val videoListNew = PlayerStateHandler.formNewTrackList(
                        videoList,
                        mediaInfoState.videoList,
                    )

                    val error = mediaModelNullable.errorMessage

                    // With no engine or rewind object, replay counts as available.
                    var replayAvailable =
                        handler.mediaInfoEngine?.mediaInfoState?.value?.rewindObject?.isRewindAvailable ?: true

                    val playerStateR =
                        PlayerState(
                            playerState,
                            subList,
                            audioListNew,
                            videoListNew,
                            error,
                            replayAvailable,
                            mediaModelNullable.playerItem,
                        )

                    handler._playerState.value = playerStateR

                    handler.handleVideoState()

                    // PLAYING updates progress with false; ENDED updates it with true and fires
                    // the end callback; ERROR and EXTERNAL_VIDEO build the error state.
                    when (mediaModelNullable.playerState) {
                        MediaModel.PlayerState.PLAYING -> handler.updatePositionProgress(false)
                        MediaModel.PlayerState.ENDED -> {
                            handler.updatePositionProgress(true)
                            handler.isEndedLambda(true)
                        }
                        MediaModel.PlayerState.ERROR, MediaModel.PlayerState.EXTERNAL_VIDEO -> handler.formErrorState(mediaModelNullable)
                        else -> {
                        }
                    }
                    handler.updateLiveIndicator()
                }
            }
        }
    }
}

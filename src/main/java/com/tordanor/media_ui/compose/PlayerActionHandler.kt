package com.tordanor.media_ui.compose

import com.tordanor.android.base_core.domain.main_frame.StatisticEngine
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.media_core.MediaAction
import com.tordanor.media_ui.players.TordanorVideo
import com.tordanor.media_ui.players.VideoRestarter
import com.tordanor.media_ui.presenter.MediaPresenterImpl.DoPlayerAction

class PlayerActionHandler(
    private val restarter: VideoRestarter,
    private val video: TordanorVideo,
    private val playerStateHandler: PlayerStateHandler
) : DoPlayerAction {

    /**
     * Maps each MediaAction to one player call. Actions not listed here are ignored.
     */
    override fun sendPlayerAction(mediaAction: MediaAction) {
        when (mediaAction.playerAction) {
            PlayerActions.REQUEST_PAUSE -> {
                // Every request that starts, stops, seeks or releases clears pending restarter
                // callbacks first. Mute, debug, resize and track requests leave them in place.
                restarter.removeCallBacks()
                video.pauseVideo(mediaAction.analyticsInfo)
            }
            PlayerActions.REQUEST_END -> {
                restarter.removeCallBacks()
                video.stopVideo(mediaAction.analyticsInfo, false)
            }
            PlayerActions.REQUEST_ERROR -> {
                restarter.removeCallBacks()
                // Same stop as REQUEST_END, but passes true to mark an error stop.
                video.stopVideo(mediaAction.analyticsInfo, true)
            }
            PlayerActions.REQUEST_START -> {
                restarter.removeCallBacks()
                // Audio and subtitle languages come from the view model defaults, not from the
                // action.
                video.playUrl(url = mediaAction.url,
                    seekToPosition = mediaAction.seekToPosition,
                    mediaId = mediaAction.mediaId,
                    mediaStatisticsType = mediaAction.mediaStatisticsType,
                    drm = mediaAction.drm,
                    playWReady = mediaAction.playWReady,
                    audioLangIso = playerStateHandler.viewModel.defaultAudioLang,
                    subtitleLangIso = playerStateHandler.viewModel.defaultSubtitleLang,
                    analyticsInfo = mediaAction.analyticsInfo)
            }
            PlayerActions.REQUEST_CONTINUE -> {
                restarter.removeCallBacks()
                // Only a non-null URL matching the one already loaded resumes in place and reports
                // a media start. A null or different URL reloads exactly as REQUEST_START does.
                if (video.url != null && video.url == mediaAction.url) {
                    video.continueVideo()
                    StatisticEngine.statGatherImpl.onMediaStart()
                } else {
                    video.playUrl(url = mediaAction.url,
                        seekToPosition = mediaAction.seekToPosition,
                        mediaId = mediaAction.mediaId,
                        mediaStatisticsType = mediaAction.mediaStatisticsType,
                        drm = mediaAction.drm,
                        playWReady = mediaAction.playWReady,
                        audioLangIso = playerStateHandler.viewModel.defaultAudioLang,
                        subtitleLangIso = playerStateHandler.viewModel.defaultSubtitleLang,
                        analyticsInfo = mediaAction.analyticsInfo)
                }
            }
            PlayerActions.REQUEST_RESTART -> {
                // Callbacks are not cleared here; the whole action goes to the restarter.
                restarter.restartVideo(mediaAction)
            }
            PlayerActions.REQUEST_MUTE -> {
                video.mute()
            }
            PlayerActions.REQUEST_UNMUTE -> {
                video.unMute()
            }
            PlayerActions.REQUEST_RELEASE_PLAYER -> {
                restarter.removeCallBacks()
                video.releasePlayer()
            }
            PlayerActions.REQUEST_SHOW_DEBUG -> {
                video.showDebugView(true)
            }
            PlayerActions.REQUEST_HIDE_DEBUG -> {
                video.showDebugView(false)
            }
            PlayerActions.REQUEST_SEEK -> {
                restarter.removeCallBacks()
                // -1 means no position, so callbacks are cleared but nothing seeks.
                if (mediaAction.seekToPosition != -1) {
                    video.seekToPosition(mediaAction.seekToPosition)
                }
            }
            PlayerActions.REQUEST_TOGGLE_SIZE -> {
                video.swapResizeMode()
            }
            PlayerActions.REQUEST_AUDIO_TRACK -> {
                // A null audio track clears the audio selection.
                if (mediaAction.trackAudio != null) {
                    video.selectTrack(mediaAction.trackAudio!!)
                } else {
                    video.clearTrackSelection(TrackType.AUDIO)
                }
            }
            PlayerActions.REQUEST_VIDEO_TRACK -> {
                // A null video track leaves the current selection unchanged, unlike audio and
                // subtitles.
                if (mediaAction.trackVideo != null) {
                    video.selectTrack(mediaAction.trackVideo!!)
                }
            }
            PlayerActions.REQUEST_SUB_TRACK -> {
                if (mediaAction.trackSubtitles != null) {
                    video.selectTrack(mediaAction.trackSubtitles!!)
                } else {
                    video.clearTrackSelection(TrackType.TEXT)
                }
            }
            else -> {
            }
        }
    }

}

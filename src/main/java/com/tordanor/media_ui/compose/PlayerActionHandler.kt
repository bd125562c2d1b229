/*
 * Turns each MediaAction into calls on the TordanorVideo player by switching on its playerAction
 * command. Commands that change what plays or where it plays (pause, stop, force stop, new or
 * continued URL, release, seek) first call removeCallBacks on the VideoRestarter. Mute, debug-view
 * and track commands leave those callbacks alone. New playback takes its default audio and
 * subtitle languages from the PlayerStateHandler's view model, not from the action. Calls made
 * through mediaView are skipped while it is null.
 */
package com.tordanor.media_ui.compose

import com.tordanor.android.base_core.domain.main_frame.StatisticEngine
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.media_core.MediaAction
import com.tordanor.media_core.MediaAction.PlayerCommand
import com.tordanor.media_ui.players.TordanorVideo
import com.tordanor.media_ui.players.VideoRestarter
import com.tordanor.media_ui.presenter.MediaPresenterImpl.DoPlayerAction

class PlayerActionHandler(
    private val restarter: VideoRestarter,
    private val video: TordanorVideo,
    private val playerStateHandler: PlayerStateHandler
) : DoPlayerAction {

    /**
     * Commands without a branch here reach the empty else branch and are ignored.
     */
    override fun sendPlayerAction(mediaAction: MediaAction) {
        when (mediaAction.playerAction) {
            PlayerCommand.PAUSE -> {
                restarter.removeCallBacks()
                video.mediaView?.pauseVideo(mediaAction.analyticsInfo)
            }
            PlayerCommand.STOP -> {
                restarter.removeCallBacks()
                // STOP and FORCE_STOP make the same call and differ only in the second argument:
                // false here, true in FORCE_STOP.
                video.stopVideo(mediaAction.analyticsInfo, false)
            }
            PlayerCommand.FORCE_STOP -> {
                restarter.removeCallBacks()
                video.stopVideo(mediaAction.analyticsInfo, true)
            }
            PlayerCommand.START_NEW_URL -> {
                restarter.removeCallBacks()
                // Always loads mediaAction.url from seekToPosition, even when that URL is already
                // loaded; CONTINUE_OLD_URL is the command that can resume instead.
                video.playUrl(url = mediaAction.url,
                    position = mediaAction.seekToPosition,
                    id = mediaAction.mediaId,
                    streamType = mediaAction.mediaStatisticsType,
                    drmList = mediaAction.drm,
                    isSetPlayWhenReady = mediaAction.playWReady,
                    audioLang = playerStateHandler.viewModel.defaultAudioLang,
                    subtitleLang = playerStateHandler.viewModel.defaultSubtitleLang,
                    analyticsInfo = mediaAction.analyticsInfo)
            }
            PlayerCommand.CONTINUE_OLD_URL -> {
                restarter.removeCallBacks()
                // Resumes only when a URL is loaded and equals the requested one. For example,
                // with A loaded, a request for A resumes and a request for B reloads through
                // playUrl. A null video.url always reloads.
                if (video.url != null && video.url == mediaAction.url) {
                    video.mediaView?.continueVideo()
                    // This branch reports the media start itself; the playUrl branch does not call
                    // onMediaStart here.
                    StatisticEngine.getStatGatherImpl().onMediaStart()
                } else {
                    video.playUrl(url = mediaAction.url,
                        position = mediaAction.seekToPosition,
                        id = mediaAction.mediaId,
                        streamType = mediaAction.mediaStatisticsType,
                        drmList = mediaAction.drm,
                        isSetPlayWhenReady = mediaAction.playWReady,
                        audioLang = playerStateHandler.viewModel.defaultAudioLang,
                        subtitleLang = playerStateHandler.viewModel.defaultSubtitleLang,
                        analyticsInfo = mediaAction.analyticsInfo)
                }
            }
            PlayerCommand.MUTE -> {
                video.mediaView?.mute()
            }
            PlayerCommand.UNMUTE -> {
                video.mediaView?.unMute()
            }
            PlayerCommand.RELEASE -> {
                restarter.removeCallBacks()
                video.releasePlayer()
            }
            PlayerCommand.SHOW_DEBUG_VIEW -> {
                video.mediaView?.showDebugView(true)
            }
            PlayerCommand.HIDE_DEBUG_VIEW -> {
                video.mediaView?.showDebugView(false)
            }
            PlayerCommand.SEEK_TO_POSITION -> {
                restarter.removeCallBacks()
                // -1 means no position, so a seek with -1 only clears the restarter callbacks.
                if (mediaAction.seekToPosition != -1) {
                    video.mediaView?.seekToPosition(mediaAction.seekToPosition)
                }
            }
            PlayerCommand.SELECT_AUDIO_TRACK -> {
                if (mediaAction.trackAudio != null) {
                    // The !! is needed because the null check above does not smart-cast this
                    // property.
                    video.mediaView?.selectTrack(mediaAction.trackAudio!!)
                } else {
                    // A null audio track clears the audio selection. SELECT_VIDEO_TRACK has no
                    // such else branch and does nothing on null.
                    video.clearTrackSelection(TrackType.AUDIO)
                }
            }
            PlayerCommand.SELECT_VIDEO_TRACK -> {
                if (mediaAction.trackVideo != null) {
                    video.mediaView?.selectTrack(mediaAction.trackVideo!!)
                }
            }
            PlayerCommand.SELECT_SUBTITLES_TRACK -> {
                if (mediaAction.trackSubtitles != null) {
                    video.mediaView?.selectTrack(mediaAction.trackSubtitles!!)
                } else {
                    // A null subtitle track clears the TEXT track selection.
                    video.clearTrackSelection(TrackType.TEXT)
                }
            }
            else -> {
            }
        }
    }

}

/*
 * Receives ExoPlayer callbacks for an Exo2Player and turns them into actions on it: error
 * recovery, media-model state updates, track selection, position restore and QA debug events.
 * Errors are sorted by code into paths that re-prepare playback, a DRM path that reports DRM_ERROR
 * without retrying, and a fallback that reports ERROR and retries only from idle. Playback-state
 * changes are forwarded to the player's media listener, and track selection is re-applied when
 * playback becomes ready and whenever tracks change. The class keeps no state of its own; the
 * remembered position and last PSSH key id live on Exo2Player, and the key id is set by the DRM
 * download listener.
 */
package com.tordanor.media_ui.players.exo

import android.graphics.Color

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.media_core.MediaModel.PlayerState
import com.tordanor.media_ui.players.DrmResult
import com.thundernettvgo.android.R

class Exo2PlayerListener(private val exo2Player: Exo2Player) : Player.Listener {

    override fun onLoadingChanged(isLoading: Boolean) {
        SPlog.d("Exo2Pl", "onLoadingChanged")
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        SPlog.d("Exo2Pl onShuffleModeEnabledChanged", "")
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        super.onSeekBackIncrementChanged(seekBackIncrementMs)
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        super.onSeekForwardIncrementChanged(seekForwardIncrementMs)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        SPlog.d("Exo2Pl", "onRepeatModeChanged")
    }

    /**
     * Each matched code returns early, so only unmatched codes reach the generic path at the
     * bottom.
     */
    override fun onPlayerError(error: PlaybackException) {
        SPlog.e("ExoPlayer", " player error ${error.stackTrace.joinToString("\n ")}")
        val npawEnable = exo2Player.npawEnable
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                SPlog.d("DRM", "isBehindLiveWindow")
                exo2Player.qaDebugMediaEventListener?.get()
                    ?.onDebugMediaEvent("ExoPlayer Error --->  ${error.errorCodeName} \n ${error.errorCode} \n ${error.message} \n ${error.cause} \n ${error.localizedMessage}", Color.RED)
                exo2Player.rePrepare()
                return
            }
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> {
                SPlog.d("DRM", "isBehindLiveWindow")
                exo2Player.qaDebugMediaEventListener?.get()
                    ?.onDebugMediaEvent("DRM Error ---> ${error.errorCodeName} \n ${error.errorCode} \n ${error.message} \n ${error.cause} \n ${error.localizedMessage}", Color.RED)
                // Unlike the behind-live-window case, a bad HTTP status also marks the model as
                // ERROR before retrying.
                exo2Player.mediaListener?.get()?.refreshMediaModel(PlayerState.ERROR)
                exo2Player.rePrepare()
                return
            }
            PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED -> {
                SPlog.d("DRM", "isStoredLicenseError")
                exo2Player.qaDebugMediaEventListener?.get()
                    ?.onDebugMediaEvent("DRM Error ---> isStoredLicenseError ${QAUtils.shuffleQaString(exo2Player.lastDrmPsshKId)} $${error.errorCodeName} \n ${error.errorCode} \n ${error.message} \n ${error.cause} \n ${error.localizedMessage} ", Color.RED)
                // When a key id was recorded from a license download, a DrmResult built from it
                // goes to refreshModel before the retry; with no key id, only the retry happens.
                exo2Player.lastDrmPsshKId?.let { DrmResult(it, null, 0L, true, null) }
                    ?.let { exo2Player.refreshModel(it) }
                exo2Player.rePrepare()
                return
            }
            // These DRM failures are recorded in Crashlytics and reported as DRM_ERROR; no
            // rePrepare is issued for them.
            PlaybackException.ERROR_CODE_DRM_UNSPECIFIED,
            PlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED,
            PlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR,
            PlaybackException.ERROR_CODE_DRM_CONTENT_ERROR,
            PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED,
            PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED,
            PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION,
            -> {
                FirebaseCrashlytics.getInstance().recordException(error)
                exo2Player.qaDebugMediaEventListener?.get()
                    ?.onDebugMediaEvent("DRM Error ---> ${error.errorCodeName} \n ${error.errorCode} \n ${error.message} \n ${error.cause} \n ${error.localizedMessage}", Color.RED)

                SPlog.d("DRM", "isDrmError")

                exo2Player.mediaListener?.get()?.refreshMediaModel(PlayerState.DRM_ERROR, null)

                return
            }
        }

        // Fallback for every other code: report ERROR, log the message through the crash logger,
        // then possibly retry.
        exo2Player.mediaListener?.get()?.refreshMediaModel(PlayerState.ERROR, null)

        exo2Player.qaDebugMediaEventListener?.get()
            ?.onDebugMediaEvent("ERROR ---> ${error.errorCodeName} \n ${error.errorCode} \n ${error.message} \n ${error.cause} \n ${error.localizedMessage}", Color.RED)

        QAUtils.CrashLoggerUtils.log(exo2Player.context.resources.getString(R.string.exceprion_text,"", error.message))

        // A retry happens only when the player is back in STATE_IDLE; a null player gives null
        // here, so it is not retried.
        if (exo2Player.player?.playbackState == Player.STATE_IDLE)
            exo2Player.rePrepare()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        SPlog.d("Exo2Pl", "onPlayerStateChanged: $playbackState")
        // Unknown states get an empty label in the debug event, but the raw state number is still
        // forwarded below.
        val playBackStatString = when (playbackState) {
            Player.STATE_BUFFERING -> "STATE_BUFFERING"
            Player.STATE_ENDED -> "STATE_ENDED"
            Player.STATE_READY -> "STATE_READY"
            Player.STATE_IDLE -> "STATE_IDLE"
            else -> ""
        }
        exo2Player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("STATE_CHANGED -> $playBackStatString")
        exo2Player.refreshMediaListenersMethod(playbackState, exo2Player.mediaListener?.get())


        // Re-apply track selection once the player is ready
        if (playbackState == Player.STATE_READY) {
            SPlog.d("Exo", " refreshTracksSelection() $playbackState")
            exo2Player.doTracksSelection()
        }
    }

    override fun onPositionDiscontinuity(reason: Int) {
        SPlog.d("Exo2Pl", "onPositionDiscontinuity $reason")
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Restore the remembered position once playback has started for rewind-enabled content
        if (exo2Player.lastLatestPosition == null || exo2Player.lastLatestPosition != 0L) {
            if (exo2Player.lastLatestPosition != null && exo2Player.lastLatestPosition != -1L) {
                // While the current position is still 0, or the player is null, the restore waits
                // for a later timeline change.
                if (exo2Player.player?.currentPosition ?: 0L != 0L) {
                    if (exo2Player.analyticsInfo?.isRewind == true) {
                        val latestPosition = exo2Player.lastLatestPosition
                        // The field is cleared before seeking, so later timeline changes do not
                        // seek again.
                        exo2Player.lastLatestPosition = null
                        exo2Player.seekToPosition(latestPosition ?: 0L)
                    }
                }
            }
        }

        // These checks only feed the QA debug listener and do not affect playback.
        if (exo2Player.player?.videoFormat != null)
            exo2Player.qaDebugMediaEventListener?.get()
                ?.onDebugMediaEvent(">Video Format: ${exo2Player.player?.videoFormat}")

        if (exo2Player.player?.videoFormat?.codecs != null)
            exo2Player.qaDebugMediaEventListener?.get()
                ?.onDebugMediaEvent(">Video Codec: ${exo2Player.player?.videoFormat?.codecs}")

        if (exo2Player.player?.audioFormat != null)
            exo2Player.qaDebugMediaEventListener?.get()
                ?.onDebugMediaEvent(">Audio Codec: ${exo2Player.player?.audioFormat}")
    }

    override fun onTracksChanged(tracksInfo: Tracks) {
        SPlog.d("Exo2Pl", "onTracksInfoChanged")
        // The track list itself is built by Exo2Player.listener; this re-applies the saved choices.
        exo2Player.doTracksSelection()
    }
}

/*
 * Plays media through an Android VideoView wrapped in a RelativeLayout, using the MediaPlayer that
 * VideoView hands over once it is prepared. playNewVideo sets the URI. The prepared listener
 * attaches the info and seek listeners, then either seeks to the start position or starts playback
 * at once. The info listener rebuilds the track map and restores audio and subtitle choices. Every
 * state change is pushed to the MediaListener through refreshMediaModel, so setMediaListener must
 * be called before playback for any state to reach the UI. A countdown timer started per video
 * sends a start analytics event, after which play and stop events are allowed; a watermark overlay
 * is drawn above the video.
 */
package com.tordanor.media_ui.players.def

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaPlayer.OnInfoListener
import android.media.MediaPlayer.OnSeekCompleteListener
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.widget.RelativeLayout
import android.widget.VideoView
import com.google.android.exoplayer2.util.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_core.domain.DrmList
import com.tordanor.android.base_core.domain.analytics.AnalyticsContentType
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.domain.analytics.AnalyticsType
import com.tordanor.android.base_core.domain.analytics.PlayerAnalyticsInfo
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.finger_print.FingerPrint
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.android.base_core.qa.QADebugMediaEventListener
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_ui.FingerPrintCommonEngine
import com.tordanor.android.base_ui.stb.custom_views.FingerPrintView
import com.tordanor.media_core.DrmScheme
import com.tordanor.media_core.MediaModel.PlayerState
import com.tordanor.media_ui.players.DrmKeySetIdStorage
import com.tordanor.media_ui.players.MediaListener
import com.tordanor.media_ui.players.MediaView
import com.thundernettvgo.android.R
import java.util.concurrent.TimeUnit

/**
 * Holds one playback session at a time. playerState, playWhenReady, url and trackMap are shared by
 * the VideoView callbacks and the public MediaView methods, and most methods read them before
 * changing them.
 */
class DefPlayerView(
    context: Context,
    isQAMode: Boolean,
) :
    RelativeLayout(context, null, 0, 0), MediaView {

    /**
     * Taken from VideoView's prepared and info callbacks. It is null before the first prepare and
     * after release, so every use is null-guarded.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Read when a seek completes and during track restoration to decide between starting and
     * pausing. stopVideo and releasePlayer reset it to false.
     */
    private var playWhenReady = false

    /**
     * Drives isReady, the analytics gate in formPlayPauseAnalyticEvent and the playback decision
     * in restoreTracksSelection. Every change is reported through refreshMediaModel.
     */
    private var playerState = PlayerState.IDLE

    private val videoView: VideoView
    private lateinit var fingerPrintView: FingerPrintView
    /**
     * Compared as a string against watermark filters in showFingerPrintView.
     */
    private var mediaId: Int = 0
    private var mediaType: MediaStatisticsType? = null

    /**
     * Kept so that playNewVideo can reapply the last watermark to the next video. releasePlayer
     * clears it.
     */
    private var lastFingerPrint: FingerPrint? = null
    /**
     * uniqueIndex of the chosen subtitle track, kept across videos so that restoreTracksSelection
     * can pick the same track again.
     */
    private var lastSubtitleSelectedIndex: String? = null
    private var lastAudioSelectedIndex: String? = null
    /**
     * Language codes used only when no previous choice matches a track; they are compared after
     * Util.normalizeLanguageCode.
     */
    private var presetLangAudio: String? = null
    private var presetLangSubtitles: String? = null

    /**
     * Non-null while a video is loaded. The prepared listener and continueVideo do nothing without
     * it, and stopVideo and releasePlayer null it.
     */
    private var url: String? = null

    private var mediaListener: MediaListener? = null
    /**
     * Set from the error listener's what code and sent as text with the start analytics event.
     */
    private var error: String? = null

    /**
     * Millisecond position handed to VideoView.seekTo once the media is prepared. playNewVideo
     * replaces a null argument with 0.
     */
    private var startPosition: Int = -1

    private var timer: AppCountDownTimer? = null
    private var analyticsInfo: PlayerAnalyticsInfo? = null

    /**
     * Maps each kind of track to its list with duplicate uniqueIndex values removed. A fresh map
     * is built on every info event, so lookups always use the latest track list.
     */
    private var trackMap: HashMap<TrackType, List<Track>> = HashMap()

    /**
     * Runs after every seek, including the initial seek from the prepared listener, and applies
     * playWhenReady. For example, a video opened with isPlayWhenReady false ends up paused at
     * startPosition in state STOPPED.
     */
    private val seekListener = OnSeekCompleteListener {
        videoView.visibility = View.VISIBLE
        if (playWhenReady) {
            videoView.start()
            error = null
            playerState = PlayerState.PLAYING
        } else {
            videoView.pause()
            playerState = PlayerState.STOPPED
        }
    }

    /**
     * Copy of MediaPlayer.trackInfo in its original order. A track's position in this list is the
     * index that MediaPlayer.selectTrack and deselectTrack expect.
     */
    private val trackInfoArray = ArrayList<MediaPlayer.TrackInfo>()
    /**
     * Currently selected subtitle and audio TrackInfo, used to deselect the previous track before
     * a new one of the same kind is selected.
     */
    var selectedText: MediaPlayer.TrackInfo? = null
    var selectedAudio: MediaPlayer.TrackInfo? = null

    /**
     * Caption handed to each DefTrackWrapper, resolved once when the view is constructed.
     */
    private val UNDEFINED_CAPTION: String =
        AppDictionaryProvider.dictionary.getStringFromRes("Undefined")

    /**
     * Runs on every info event from the player, not on one kind only. Each time, it rebuilds
     * trackInfoArray and trackMap from the player's current tracks and then restores the
     * selection. It returns true to mark the event as handled.
     */
    var onInfoListener = OnInfoListener { mp, _, _ ->
        mediaPlayer = mp

        trackMap = HashMap()

        // Tracks are sorted into three lists by the wrapper's trackType; UNSUPPORTED tracks are
        // dropped.
        val videoTrackList = ArrayList<DefTrackWrapper>()
        val audioTrackList = ArrayList<DefTrackWrapper>()
        val textTrackList = ArrayList<DefTrackWrapper>()
        try {
            val trackInfoList = mediaPlayer?.trackInfo

            trackInfoArray.clear()
            if (trackInfoList != null) {
                trackInfoArray.addAll(trackInfoList)

                for (trackItem in trackInfoArray) {
                    val mediaTrackInfo: Track = DefTrackWrapper(trackItem, UNDEFINED_CAPTION)
                    when (mediaTrackInfo.trackType) {
                        TrackType.AUDIO -> {
                            audioTrackList.add(mediaTrackInfo as DefTrackWrapper)
                            SPlog.d("TRACKS", "track audio added ${mediaTrackInfo.caption}")
                        }
                        TrackType.TEXT -> {
                            textTrackList.add(mediaTrackInfo as DefTrackWrapper)
                            SPlog.d("TRACKS", "track text added ${mediaTrackInfo.caption}")
                        }
                        TrackType.VIDEO -> {
                            videoTrackList.add(mediaTrackInfo as DefTrackWrapper)
                            SPlog.d("TRACKS", "track video added ${mediaTrackInfo.caption}")
                        }
                        else -> {}
                    }
                }
                // distinctBy keeps the first track for each uniqueIndex, so a duplicate in the
                // player's list never shows up twice in the menu.
                trackMap[TrackType.AUDIO] = audioTrackList.distinctBy { it.uniqueIndex }
                trackMap[TrackType.VIDEO] = videoTrackList.distinctBy { it.uniqueIndex }
                trackMap[TrackType.TEXT] = textTrackList.distinctBy { it.uniqueIndex }
                SPlog.d("TRACKS", "text tracksSize " + textTrackList.size)
                SPlog.d("TRACKS", "video tracksSize " + videoTrackList.size)
                SPlog.d("TRACKS", "audio tracksSize " + audioTrackList.size)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            // If reading tracks fails, all three kinds map to empty lists. The map is then
            // non-empty, so restoreTracksSelection still runs and still settles the playback
            // state.
            trackMap[TrackType.AUDIO] = ArrayList()
            trackMap[TrackType.VIDEO] = ArrayList()
            trackMap[TrackType.TEXT] = ArrayList()
        } finally {
            // The map stays empty only when trackInfo returned null. In that case the listener
            // gets the empty map and no restoration is attempted.
            if (trackMap.isNotEmpty()) {
                restoreTracksSelection()
            } else {
                mediaListener?.let {
                    it.refreshMediaModel(
                        playerState, null, trackMap
                    )
                }
            }
        }
        return@OnInfoListener true
    }

    /**
     * True from playNewVideo until the timer's start event has been sent. While true,
     * formPlayPauseAnalyticEvent sends nothing.
     */
    private var isInitialAnalyticsEventNeeded = true

    init {
        LayoutInflater.from(context).inflate(R.layout.video_layout_defplayer, this)

        // The layout must contain this VideoView; the non-null assertion throws during
        // construction if it is missing.
        videoView = findViewById<VideoView>(R.id.def_player_video_view)!!
        // Below Android P, the surface is reset to the layout size on every surface change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            videoView.holder?.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int,
                ) {
                    holder.setSizeFromLayout();
                }

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                }
            })
        }

        // The video surface is kept out of focus handling, so focus is released if it already has
        // it.
        if (videoView.isFocusable) {
            videoView.isFocusable = false
            videoView.isFocusableInTouchMode = false
            if (videoView.hasFocus()) {
                videoView.clearFocus()
            }
        }

        if (isQAMode) {
            videoView.setOnPreparedListener {
                SPlog.d("NPAW", "--- Client OnPreparedListener ---")
            }

            videoView.setOnErrorListener { mp, what, extra ->
                SPlog.d("NPAW", "--- Client OnErrorListener ---")
                return@setOnErrorListener false
            }

            videoView.setOnCompletionListener {
                SPlog.d("NPAW", "--- Client OnCompletionListener ---")
            }
        }

        // On completion, a stop event is sent while playerState is still PLAYING or STOPPED,
        // because the analytics gate rejects ENDED. Only then is the state moved to ENDED.
        videoView.setOnCompletionListener {
            if (analyticsInfo != null) {
                formPlayPauseAnalyticEvent(AnalyticsType.PlayerPause, false, analyticsInfo!!)
            }
            playerState = PlayerState.ENDED
            mediaListener?.let { it.refreshMediaModel(playerState) }
        }

        // The MediaPlayer only exists after preparation, so the info and seek listeners are
        // attached here on every prepare.
        videoView.setOnPreparedListener { mp: MediaPlayer? ->
            mediaPlayer = mp
            mediaPlayer?.setOnInfoListener(onInfoListener)
            mediaPlayer?.setOnSeekCompleteListener(seekListener)
            if (url != null) {
                val durationMillis = mediaPlayer?.duration
                videoView.visibility = View.VISIBLE
                // When the duration is positive, the player seeks to startPosition and
                // seekListener then starts or pauses it. When the duration is zero, negative or
                // missing, it starts directly and ignores playWhenReady.
                if (durationMillis != null && durationMillis > 0) {
                    videoView.seekTo(startPosition)
                } else {
                    videoView.start()
                    error = null
                    playerState = PlayerState.PLAYING
                }
                mediaListener?.let { it.refreshMediaModel(playerState) }
            }
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener for this error.
        videoView.setOnErrorListener { _: MediaPlayer?, what: Int, _: Int ->
            playerState = PlayerState.ERROR
            error = what.toString()
            mediaListener?.let { it.refreshMediaModel(playerState) }
            SPlog.d("TordanorVideo", "DefPlayer OnErrorListener " + "onVersionCheckError $url")

            true
        }

        fingerPrintView = findViewById<FingerPrintView>(R.id.finger_print_view_def)!!
    }

    /**
     * Resets per-video analytics and state, loads the new URI and restarts the start-event timer.
     * Track choices and watermark survive into the new video.
     */
    override fun playNewVideo(
        url: String?,
        startPosition: Int?,
        drmlIst: DrmList?,
        isPlayWhenReady: Boolean,
        mediaId: Int,
        mediaType: MediaStatisticsType?,
        analyticsInfo: PlayerAnalyticsInfo?,
    ) {
        error = null
        // Releases the previous MediaPlayer before VideoView gets a new URI. An exception thrown
        // by release is ignored.
        if (mediaPlayer != null) {
            try {
                mediaPlayer?.release()
            } catch (e: Exception) {
                //
            }
            mediaPlayer = null
        }
        this.analyticsInfo = analyticsInfo
        // Blocks play and pause analytics for this video until timerFinishedEvent has run.
        isInitialAnalyticsEventNeeded = true
        this.mediaType = mediaType
        this.mediaId = mediaId
        this.url = url
        videoView.visibility = View.INVISIBLE
        this.startPosition = startPosition ?: 0

        // A null or empty URL skips loading and reports ERROR immediately; the timer still starts
        // below.
        if (url != null && url.isNotEmpty()) {
            this.playWhenReady = isPlayWhenReady
            videoView.setVideoURI(Uri.parse(url))
            videoView.visibility = View.VISIBLE
            playerState = PlayerState.PREPEARING
        } else {
            playerState = PlayerState.ERROR
        }
        mediaListener?.let { it.refreshMediaModel(playerState) }

        // Shows the previous watermark again on the new video, if one was kept.
        lastFingerPrint?.let { showFingerPrintView(it) }
        // Any timer from the previous video is stopped, so only one start event can fire per
        // playNewVideo call.
        timer?.stopTimer()
        timer = AppCountDownTimer()
        timer?.setupTimer(7000L, 500, timerFinishedEvent)
        timer?.startTimer()
    }

    /**
     * Runs when the timer from playNewVideo finishes. An itemId of "-1" suppresses all analytics
     * for the item.
     */
    private val timerFinishedEvent: () -> Unit = {
        if (analyticsInfo != null && analyticsInfo!!.itemId != "-1") {
            AnalyticsEngineProvider.analyticsEngine?.onEvent(
                AnalyticsEvent.PlayerStart(
                    analyticsInfo!!.itemId,
                    analyticsInfo!!.contentUrl ?: "",
                    analyticsInfo!!.itemName,
                    analyticsInfo!!.contentProgram,
                    analyticsInfo!!.contentType,
                    analyticsInfo!!.contentOpenFrom,
                    playerState == PlayerState.ERROR,
                    error.toString()
                )
            )
            // After an error, analyticsInfo is dropped so that later completion or release sends
            // no stop event. Otherwise the gate opens and a play event is sent with isStart true.
            if (playerState == PlayerState.ERROR) {
                analyticsInfo = null
            } else { // LOG PLAY
                isInitialAnalyticsEventNeeded = false
                formPlayPauseAnalyticEvent(AnalyticsType.PlayerPlay, true, analyticsInfo!!)
            }
        }
    }

    /**
     * Sends a PlayEvent for PlayerPlay or a StopEvent for any other type. It sends nothing before
     * the start event, or when playerState is anything other than PLAYING or STOPPED.
     */
    private fun formPlayPauseAnalyticEvent(
        typePlayPause: AnalyticsType,
        isStart: Boolean,
        analyticsInfo: PlayerAnalyticsInfo,
    ) {
        if (!isInitialAnalyticsEventNeeded && (playerState == PlayerState.PLAYING || playerState == PlayerState.STOPPED)) {
            // getSelectedTrack returns a player index, or -1 on failure. Its decimal string is
            // then looked up as a uniqueIndex, and when no TEXT track matches, the language falls
            // back to "OFF".
            val subtitle = try {
                mediaPlayer?.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) ?: -1
            } catch (ex: java.lang.Exception) {
                -1
            }
            val subTitleFormated = getTrackByUniqueIndex(
                subtitle.toString(),
                TrackType.TEXT,
            )?.language ?: "OFF"

            val originalAudio = try {
                mediaPlayer?.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) ?: -1
            } catch (ex: Exception) {
                -1
            }

            // Same lookup for audio, falling back to "Default" when no AUDIO track has that
            // uniqueIndex.
            val originalAudioFormated = getTrackByUniqueIndex(
                originalAudio.toString(),
                TrackType.AUDIO,
            )?.language ?: "Default"

            // For a start event, the position is backed off by 7 seconds, the same span as the
            // 7000 given to the timer. For example, 12500 ms gives 12 − 7 = 5, and 4000 ms gives
            // −3, which is sent as "0".
            val currentPosition =
                TimeUnit.MILLISECONDS.toSeconds(getCurrentPosition()) - (if (isStart) 7 else 0)
            // TV content always reports a duration of 0; other types report VideoView's duration
            // in whole seconds.
            val duration = if (analyticsInfo.contentType == AnalyticsContentType.TV) 0L
            else TimeUnit.MILLISECONDS.toSeconds(getDuration())

            if (typePlayPause is AnalyticsType.PlayerPlay) {
                AnalyticsEngineProvider.analyticsEngine?.onEvent(
                    AnalyticsEvent.PlayEvent(
                        analyticsInfo.itemId,
                        analyticsInfo.contentType,
                        analyticsInfo.contentUrl ?: "",
                        originalAudioFormated,
                        subTitleFormated,
                        if (currentPosition >= 0) currentPosition.toString() else "0",
                        duration.toString()
                    )
                )
            } else {
                AnalyticsEngineProvider.analyticsEngine?.onEvent(
                    AnalyticsEvent.StopEvent(
                        analyticsInfo.itemId,
                        analyticsInfo.contentType,
                        analyticsInfo.contentUrl ?: "",
                        originalAudioFormated,
                        subTitleFormated,
                        if (currentPosition >= 0) currentPosition.toString() else "0",
                        duration.toString()
                    )
                )
            }
        }
    }

    /**
     * Does nothing once url has been cleared by stopVideo or releasePlayer. The play event is sent
     * before the state changes, so it is gated on the previous PLAYING or STOPPED state.
     */
    override fun continueVideo() {
        if (url != null) {
            videoView.visibility = View.VISIBLE
            playWhenReady = true
            videoView.start()
            if (analyticsInfo != null) {
                formPlayPauseAnalyticEvent(AnalyticsType.PlayerPlay, false, analyticsInfo!!)
            }
            playerState = PlayerState.PLAYING
            mediaListener?.let { it.refreshMediaModel(playerState) }
        }
    }

    /**
     * The analytics info comes from the caller, not from the stored value. The event is sent
     * before pausing, so the position and state it reads are those of the playing video.
     */
    override fun pauseVideo(analyticsInfo: PlayerAnalyticsInfo?) {
        if (analyticsInfo != null) {
            formPlayPauseAnalyticEvent(AnalyticsType.PlayerPause, false, analyticsInfo)
        }
        // playWhenReady is left unchanged, so restoreTracksSelection keeps a paused view paused.
        videoView.pause()
        playerState = PlayerState.STOPPED
        mediaListener?.let { it.refreshMediaModel(playerState) }
    }

    /**
     * The stop event is sent before stopPlayback so that it can still read position and state from
     * the player.
     */
    override fun stopVideo(analyticsInfo: PlayerAnalyticsInfo?, clearUrl: Boolean) {
        videoView.visibility = View.INVISIBLE
        if (analyticsInfo != null) {
            formPlayPauseAnalyticEvent(AnalyticsType.PlayerPause, false, analyticsInfo)
        }
        videoView.stopPlayback()
        playWhenReady = false
        // Clearing url makes continueVideo and the prepared listener do nothing until playNewVideo
        // is called again.
        url = null
        videoView.setVideoURI(null)
        playerState = PlayerState.STOPPED
        mediaListener?.let { it.refreshMediaModel(playerState) }
    }

    /**
     * VideoView's duration in milliseconds.
     */
    override fun getDuration(): Long {
        return videoView.duration.toLong()
    }

    /**
     * Reading the position can throw, depending on the player's state; the throwable is reported
     * as non-fatal and 0 is returned.
     */
    override fun getCurrentPosition(): Long {
        return try {
            videoView.currentPosition.toLong()
        } catch (ex: Exception) {
            QAUtils.CrashLoggerUtils.sendNonFatalThrowable(ex)
            0L
        }
    }

    /**
     * Hides the watermark and video and stops the timer, then tears down the session. The final
     * stop event must be sent while playerState is still PLAYING or STOPPED, which is why it comes
     * before the state is set to IDLE.
     */
    override fun releasePlayer() {
        fingerPrintView.visibility = View.INVISIBLE
        error = null
        lastFingerPrint = null
        fingerPrintView.stopAnimation()
        videoView.visibility = View.INVISIBLE
        timer?.stopTimer()
        if (analyticsInfo != null) {
            formPlayPauseAnalyticEvent(AnalyticsType.PlayerPause, false, analyticsInfo!!)
            analyticsInfo = null
        }
        playWhenReady = false
        playerState = PlayerState.IDLE
        mediaListener?.let { it.refreshMediaModel(playerState) }
        // Unlike stopVideo, the track choices and preset languages survive a release.
        url = null
        try {
            videoView.stopPlayback()
        } catch (e: Exception) {
            // skip
        }
        analyticsInfo = null
        mediaPlayer = null
    }

    override fun getUrl(): String? {
        return url
    }

    override fun getMediaId(): String {
        return mediaId.toString()
    }

    /**
     * True once the media is prepared and has settled into either playing or paused.
     */
    override fun isReady(): Boolean {
        return playerState == PlayerState.PLAYING || playerState == PlayerState.STOPPED
    }

    /**
     * Seeking from ENDED restarts playback through continueVideo, which sets PLAYING and sends a
     * play event. Seeking from any other state only moves the position.
     */
    override fun seekToPosition(newSeekPosition: Int) {
        videoView.seekTo(newSeekPosition)
        if (playerState == PlayerState.ENDED) {
            continueVideo()
            playerState = PlayerState.PLAYING
            mediaListener?.let { it.refreshMediaModel(playerState) }
        }
    }

    override fun swapResizeMode() {
        // no implementation
    }

    override fun showDebugView(isShow: Boolean) {
        // no implementation
    }

    override fun setQADebugListener(qaDebugMediaEventListener: QADebugMediaEventListener) {
        // no implementation
    }

    /**
     * Maps a 0–100 volume onto a logarithmic gain, 1 − ln(100 − volume) / ln(100). For example, 0
     * gives 1 − 1 = 0, 50 gives about 1 − 0.85 = 0.15, and 100 gives 1, because ln is skipped when
     * its argument is 0. The gain is applied only while PLAYING, and any exception is logged and
     * reported.
     */
    private fun setVolume(volume: Int) {
        val minimumVolume = 100 - volume.toFloat()
        val resultVolume =
            1 - (if (minimumVolume > 0) Math.log(minimumVolume.toDouble()) else 0.toDouble()) / Math.log(
                100.0
            ).toFloat()
        if (playerState == PlayerState.PLAYING) {
            try {
                mediaPlayer?.setVolume(resultVolume.toFloat(), resultVolume.toFloat())
            } catch (exception: Exception) {
                SPlog.e("Player", "Def Player exception $exception")
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }

    /**
     * Looks up a track of the given kind by uniqueIndex in the current trackMap. It returns null
     * when the map has no list for that kind, when nothing matches, or for UNSUPPORTED.
     */
    fun getTrackByUniqueIndex(uniqueIndex: String?, type: TrackType): DefTrackWrapper? {
        return when (type) {
            TrackType.TEXT -> {
                trackMap[TrackType.TEXT]?.find {
                    it.uniqueIndex == uniqueIndex
                }
            }
            TrackType.VIDEO -> {
                trackMap[TrackType.VIDEO]?.find {
                    it.uniqueIndex == uniqueIndex
                }
            }
            TrackType.AUDIO -> {
                trackMap[TrackType.AUDIO]?.find {
                    it.uniqueIndex == uniqueIndex
                }
            }
            TrackType.UNSUPPORTED -> null
        } as? DefTrackWrapper
    }

    /**
     * Ignored when there is no MediaPlayer or the track is not a DefTrackWrapper, or when its
     * TrackInfo is not in trackInfoArray. In every case the listener is still refreshed with the
     * current trackMap.
     */
    override fun selectTrack(mediaTrackInfo: Track?) {
        if (mediaPlayer != null) {
            if (mediaTrackInfo is DefTrackWrapper) {
                val newSelectedIndex = getTrackIndex(mediaTrackInfo.trackInfo)
                SPlog.d("track", " selectTrack newSelectedIndex ${mediaTrackInfo.caption} ${mediaTrackInfo.uniqueIndex} ")
                if (newSelectedIndex != -1) {

                    // The previous track of the same kind is deselected first, and the isSelected
                    // flag moves within trackMap so that only one track per kind is marked.
                    if (trackInfoArray[newSelectedIndex].trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                        if (selectedAudio != null) {
                            val oldSelectedIndex = getTrackIndex(selectedAudio!!)
                            if (oldSelectedIndex != -1) {
                                mediaPlayer!!.deselectTrack(oldSelectedIndex)
                            }
                        }
                        // The new uniqueIndex is stored so that restoreTracksSelection can pick
                        // the same audio track after the next info event or video.
                        lastAudioSelectedIndex = mediaTrackInfo.uniqueIndex
                        selectedAudio =
                            trackInfoArray[newSelectedIndex]

                        val old = trackMap[TrackType.AUDIO]?.find { it.isSelected }
                        old?.isSelected = false
                        mediaTrackInfo.isSelected = true
                    }

                    if (trackInfoArray[newSelectedIndex].trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {
                        if (selectedText != null) {
                            val oldSelectedIndex = getTrackIndex(selectedText!!)
                            if (oldSelectedIndex != -1) {
                                mediaPlayer!!.deselectTrack(oldSelectedIndex)
                            }
                        }
                        lastSubtitleSelectedIndex = mediaTrackInfo.uniqueIndex
                        selectedText =
                            trackInfoArray[newSelectedIndex]

                        val old = trackMap[TrackType.TEXT]?.find { it.isSelected }
                        old?.isSelected = false
                        mediaTrackInfo.isSelected = true
                    }

                    // Video and other track kinds reach this call without any deselection or
                    // isSelected bookkeeping.
                    mediaPlayer!!.selectTrack(newSelectedIndex)
                }
            }
        }
        mediaListener?.let { it.refreshMediaModel(playerState, null, trackMap) }
    }

    /**
     * Only TEXT and AUDIO can be cleared. The stored uniqueIndex is resolved to a track, then
     * forgotten, and the player deselects that track's index. The listener is refreshed only if a
     * track was found.
     */
    override fun clearTrackSelection(type: TrackType?) {
        if (mediaPlayer != null) {
            val removedTrack = when (type) {
                TrackType.TEXT -> {
                    val old = lastSubtitleSelectedIndex?.let {
                        getTrackByUniqueIndex(it, TrackType.TEXT)
                    }
                    lastSubtitleSelectedIndex = null
                    old
                }
                TrackType.AUDIO -> {
                    val old = lastAudioSelectedIndex?.let {
                        getTrackByUniqueIndex(it, TrackType.AUDIO)
                    }
                    lastAudioSelectedIndex = null
                    old
                }
                TrackType.UNSUPPORTED, TrackType.VIDEO -> {
                    SPlog.d("DefPlayer", "Not supported track")
                    null
                }
                else -> null
            }
            removedTrack?.let {
                mediaPlayer!!.deselectTrack(getTrackIndex(it.trackInfo))
                it.isSelected = false
                mediaListener?.let { listener ->
                    listener.refreshMediaModel(
                        playerState, null, trackMap
                    )
                }
            }
        }
    }

    /**
     * Uses TrackInfo equality to find a position in trackInfoArray, which matches the player's own
     * index; returns -1 when the track is absent.
     */
    private fun getTrackIndex(mediaTrackInfo: MediaPlayer.TrackInfo): Int {
        return trackInfoArray.indexOf(mediaTrackInfo)
    }

    /**
     * Both go through setVolume, so neither has any effect unless playback is in the PLAYING
     * state.
     */
    override fun mute() {
        setVolume(0)
    }

    override fun unMute() {
        setVolume(100)
    }

    override fun useDrmScheme(
        drmSchemesSet: Set<DrmScheme>,
        drmKeySetIdStorage: DrmKeySetIdStorage,
    ) {
        // no implementation
    }

    /**
     * The engine is passed straight to the watermark view.
     */
    override fun setFingerDataStorage(fingerPrintCommonEngine: FingerPrintCommonEngine) {
        fingerPrintView.setFingerData(fingerPrintCommonEngine)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        SPlog.d("SizeChange", " ViewSize w $w h $h")

        // Below Android M, the surface is pinned to the view's new size, as long as neither
        // dimension is zero.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && w != 0 && h != 0) {
            videoView.holder.setFixedSize(w, h)
            invalidate()
        }
    }

    /**
     * Stores the watermark and applies it only if the watermark view reports itself visible.
     */
    private fun showFingerPrintView(fingerPrint: FingerPrint) {
        lastFingerPrint = fingerPrint
        if (fingerPrintView.isViewVisible) {
            when (fingerPrint.type) {
                com.tordanor.android.base_core.domain.finger_print.Type.SHOW_WATERMARK -> {
                    // Picks the filter list that matches the media type of the current video; a
                    // missing list means the watermark is not shown.
                    val hashFilters: List<String>? = when (mediaType) {
                        MediaStatisticsType.TV -> fingerPrint.payload.content?.TV_CHANNEL
                        MediaStatisticsType.VOD -> fingerPrint.payload.content?.VOD
                        MediaStatisticsType.CATCHUP -> fingerPrint.payload.content?.CATCHUP
                        else -> null
                    }

                    // "*" matches every item; otherwise the list must contain mediaId as text. For
                    // example, mediaId 42 with filters ["42"] shows the watermark, while ["7"]
                    // clears it.
                    val isNeedToShow: Boolean = if (hashFilters == null) {
                        false
                    } else if (hashFilters.contains("*") || hashFilters.contains(mediaId.toString())) {
                        true
                    } else {
                        false
                    }

                    if (isNeedToShow) {
                        fingerPrintView.stopAnimation()
                        fingerPrintView.fingerPrintId = fingerPrint.id
                        fingerPrintView.fingerPrintCommonEngine?.fingerPrintId = fingerPrint.id
                        fingerPrintView.isFpActive = true
                        fingerPrintView.setFont(fingerPrint.payload.appearance?.font?.type)
                        fingerPrintView.setFontSize(fingerPrint.payload.appearance?.font?.size)
                        fingerPrintView.setDisplayMac(fingerPrint.payload.appearance?.displayMac)
                        fingerPrintView.setDisplayDeviceId(fingerPrint.payload.appearance?.displayDeviceId)
                        fingerPrintView.setText(fingerPrint.payload.appearance?.message)
                        fingerPrintView.setBGColor(fingerPrint.payload.appearance?.background?.color)
                        fingerPrintView.setViewCornerRadius(fingerPrint.payload.appearance?.background?.borderRadius)
                        fingerPrintView.setTextColor(fingerPrint.payload.appearance?.font?.color)
                        fingerPrintView.fpMessageId = fingerPrint.payload.id
                        fingerPrintView.setupOpacity(fingerPrint.payload.appearance?.background?.opacity)
                        fingerPrintView.setFPType(
                            fingerPrint.payload.appearance?.type,
                            fingerPrint.payload.appearance?.position?.horizontal,
                            fingerPrint.payload.appearance?.position?.vertical,
                            fingerPrint.payload.appearance?.direction
                        )

                        fingerPrintView.setupFPBlinking(fingerPrint.payload.timing)
                    } else {
                        fingerPrintView.clearFP()
                    }
                    // Without blinking timing, the watermark's parent is made visible right away,
                    // whether or not a watermark was applied.
                    if (fingerPrint.payload.timing?.blinking == null) {
                        fingerPrintView.parentView?.visibility = View.VISIBLE
                    }
                }
                com.tordanor.android.base_core.domain.finger_print.Type.HIDE_WATERMARK -> {
                    // An id of "-1" on the stored watermark clears it entirely, so playNewVideo
                    // will not show it again.
                    if (lastFingerPrint?.id == "-1") {
                        lastFingerPrint = null
                        fingerPrintView.clearFP()
                        fingerPrintView.stopAnimation()
                    }
                    // Hides the watermark only when the hide command targets the message currently
                    // shown.
                    if (fingerPrintView.fpMessageId == fingerPrint.payload.id) {
                        fingerPrintView.clearFP()
                        fingerPrintView.visibility = View.INVISIBLE
                        fingerPrintView.stopAnimation()
                    }
                }
                else -> {
                    // skip
                }
            }
            // Brought to the front with a high translationZ so the watermark draws above the video
            // surface.
            fingerPrintView.parentView?.requestLayout()
            fingerPrintView.bringToFront()
            fingerPrintView.translationZ = 90F
        }
    }

    override fun setMediaListener(mediaListener: MediaListener) {
        this.mediaListener = mediaListener
    }

    /**
     * Called from the info listener after trackMap is rebuilt. It reselects audio and subtitles,
     * then settles the playback state. Any exception is sent to Crashlytics, and in that case no
     * final refresh is sent.
     */
    fun restoreTracksSelection() {
        try {
            // A previously chosen audio track wins. Only when none matches is the preset audio
            // language tried, comparing normalized codes.
            val needAudioTrack = lastAudioSelectedIndex?.let {
                getTrackByUniqueIndex(
                    it,
                    TrackType.AUDIO
                )
            }
            val allAudioTracks = trackMap[TrackType.AUDIO]
            val allAudioTracksSize = trackMap[TrackType.AUDIO]?.size
            if (needAudioTrack == null && allAudioTracksSize != null) {
                presetLangAudio?.let {
                    val target = Util.normalizeLanguageCode(it)
                    allAudioTracks?.find { track ->
                        track.language?.let { captionLang ->
                            Util.normalizeLanguageCode(captionLang) == target
                        } == true
                    }?.let { selected ->
                        if (selected is DefTrackWrapper) {
                            selectTrack(selected)
                        }
                    }
                }
            }
            if (needAudioTrack != null) {
                selectTrack(needAudioTrack)
            }

            // If the player already has a subtitle selected, the stored choice is not reapplied.
            // Otherwise the stored uniqueIndex is looked up, and a null index matches only a track
            // whose uniqueIndex is null.
            val needSubTextTrack: Track? =
                if (mediaPlayer != null && mediaPlayer!!.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) != -1) {
                    null
                } else {
                    getTrackByUniqueIndex(lastSubtitleSelectedIndex, TrackType.TEXT)
                }

            val textTracks = trackMap[TrackType.TEXT]
            val textTracksSize = trackMap[TrackType.TEXT]?.size
            if (needSubTextTrack == null && textTracksSize != null) {
                // A null preset is turned into an empty string, so the language match depends only
                // on how tracks and this value normalize.
                val target = Util.normalizeLanguageCode(presetLangSubtitles ?: "")
                textTracks?.find { track ->
                    track.language?.let { captionLang ->
                        Util.normalizeLanguageCode(captionLang) == target
                    } == true
                }?.let { selected ->
                    if (selected is DefTrackWrapper) {
                        selectTrack(selected)
                    }
                }
            }

            // The stored subtitle is deselected before it is selected again, so selectTrack starts
            // from a clean state.
            if (needSubTextTrack != null) {
                clearTrackSelection(TrackType.TEXT)
                selectTrack(needSubTextTrack)
            }

            // A view paused by pauseVideo (STOPPED, playWhenReady kept for continueVideo) stays
            // paused. A view not set to play, or one already ENDED, is paused and marked ENDED.
            // seekToPosition then restarts it through continueVideo.
            if (playWhenReady && playerState == PlayerState.STOPPED) {
                mediaPlayer?.pause()
            } else if (playWhenReady && playerState != PlayerState.ENDED) {
                mediaPlayer?.start()
            } else {
                mediaPlayer?.pause()
                playerState = PlayerState.ENDED
            }

            // One final refresh carries the settled state together with the isSelected flags.
            mediaListener?.let { it.refreshMediaModel(playerState, null, trackMap) }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Returns the stored uniqueIndex values so a caller can carry them across player instances.
     */
    override fun getLastSelectedSubIndex(): String? {
        return lastSubtitleSelectedIndex
    }

    override fun getLastSelectedAudioIndex(): String? {
        return lastAudioSelectedIndex
    }

    /**
     * Overwrites the stored choices. They take effect at the next restoreTracksSelection, which
     * follows an info event.
     */
    override fun saveLastSelectedTracksData(
        lastSelectedAudioIndex: String?,
        lastSelectedSubIndex: String?,
    ) {
        lastAudioSelectedIndex = lastSelectedAudioIndex
        lastSubtitleSelectedIndex = lastSelectedSubIndex
    }

    /**
     * Forgets both choices, so the next restoration falls back to the preset languages.
     */
    override fun clearTrackSelectionValues() {
        lastAudioSelectedIndex = null
        lastSubtitleSelectedIndex = null
    }

    /**
     * Languages used only when no stored track choice matches; they should be set before media is
     * prepared.
     */
    override fun setDefaultAudioAndSubtitlesLang(
        defaultAudioLang: String?,
        defaultSubtitleLang: String?,
    ) {
        presetLangAudio = defaultAudioLang
        presetLangSubtitles = defaultSubtitleLang
    }

    fun setTordanorVideoListener() {
        // no implementation
    }
}

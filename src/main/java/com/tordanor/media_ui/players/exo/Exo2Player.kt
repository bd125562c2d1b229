/*
 * Wraps a single ExoPlayer instance for streaming playback with optional Widevine or PlayReady
 * DRM, track selection, analytics and NPAW reporting. A caller sets DRM schemes and language
 * preferences, then calls playNewVideo, which builds the player once through initPlayer, picks a
 * DRM entry, builds a MediaItem and hands it to prepare, which seeks, starts a startup timer and
 * either prepares locally or passes playback to an active cast session. Player callbacks feed back
 * into refreshMediaListenersMethod, refreshModel and doTracksSelection, which report state and the
 * latest track map to a weakly held MediaListener. The remembered audio, subtitle and video
 * indices are shared between selectTrack, clearTrackSelection and doTracksSelection, and are
 * reapplied each time the tracks change. release and stopWithReset tear down the NPAW adapter, the
 * license loader scope and the player.
 */
package com.tordanor.media_ui.players.exo

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.TextView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.Util
import com.npaw.NpawPlugin
import com.npaw.NpawPluginProvider
import com.npaw.analytics.video.VideoAdapter
import com.npaw.exoplayer.ExoPlayerAdapter
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.DrmEntity
import com.tordanor.android.base_core.domain.DrmList
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsContentType
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.domain.analytics.AnalyticsType
import com.tordanor.android.base_core.domain.analytics.PlayerAnalyticsInfo
import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.android.base_core.qa.QADebugMediaEventListener
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.media_core.DrmScheme
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.cast.CastManager
import com.tordanor.media_ui.players.DrmKeySetIdStorage
import com.tordanor.media_ui.players.DrmResult
import com.tordanor.media_ui.players.MediaListener
import com.tordanor.media_ui.service.BackGroundServiceManager

import java.lang.ref.WeakReference
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient

/**
 * Holds one player plus the state needed to rebuild its track choices and analytics between items;
 * listeners, the view and debug targets are held through WeakReference so this object does not
 * keep them alive.
 */
@Suppress(
    "PrivatePropertyName",
    "UNUSED_VARIABLE",
    "RemoveRedundantQualifierName",
    "SpellCheckingInspection",
    "MemberVisibilityCanBePrivate",
)
class Exo2Player(
    val context: Context,
    public val showFullExoplayerLog: Boolean,
    public val showDebugViews: Boolean,
    public val npawEnable: Boolean
) {

    /**
     * Mirrors the latest play/pause intent from playNewVideo, play and pause; it is only read in
     * the state log line.
     */
    private var playWhenReady: Boolean = false

    var mediaListener: WeakReference<MediaListener?>? = null
    /**
     * Id of the item passed to playNewVideo; forwarded to the license loader in fillListNew.
     */
    var currentMediaId: Int? = null

    var simpleExoPlayerView: WeakReference<HardwareStyledPlayerView?>? = null
    var debugTextView: WeakReference<TextView?>? = null

    @JvmField var player: ExoPlayer? = null
    var qaDebugMediaEventListener: WeakReference<QADebugMediaEventListener?>? = null

    var trackSelector: DefaultTrackSelector? = null
    private var scheme: UUID? = null

    var drmKeySetIdStorage: DrmKeySetIdStorage? = null
    /**
     * Start position in ms saved by playNewVideo (only when greater than 0), consumed and cleared
     * by prepare after seeking, and also passed as startPosition to loadNonDashLicense.
     */
    var lastLatestPosition: Long? = null
    private var drmEntity: DrmEntity? = null
    /**
     * DRM system UUIDs set through setDrmSchemes; playNewVideo walks it to choose which entry of
     * the DRM list goes into the media item.
     */
    val drmSchemesSet = HashSet<UUID>()
    private var prefAudioLang: String? = null
    private var prefSubtitlesLang: String? = null

    /**
     * Remembered uniqueIndex values of the user's track choices; for subtitles the empty string
     * stands for subtitles turned off, as set by clearTrackSelection.
     */
    private var lastSubtitleSelectedIndex: String? = null
    private var lastAudioSelectedIndex: String? = null
    private var lastVideoSelectedIndex: String? = null
    var lastDrmPsshKId: String? = null

    private var isPersistentLicense: Boolean? = null
    private val widevineDownloadTracker: WidevineDownloadTracker?

    private var trackTypeListHashMap: HashMap<TrackType, List<Track>>? = null

    private var renderersFactory: DefaultRenderersFactory? = null
    private var loadControl: DefaultLoadControl? = null
    private val httpDataSourceFactory: OkHttpDataSource.Factory

    private val tordanorDataSourceFactory: TordanorDataSourceFactory?

    var analyticsInfo: PlayerAnalyticsInfo? = null
    private var timer: AppCountDownTimer? = null

    val domainScope = DefaultDomainScope()

    private val drmEventDispatcher = DrmSessionEventListener.EventDispatcher()

    var isInitialAnalyticsEventNeeded: Boolean = true

    private val defaultCookieManager = CookieManager()

    private val drmDownloadListener = Exo2PlayerDrmDownloadListener(this)

    /**
     * Builds the HTTP stack shared by media loading and license loading: one CookieManager that
     * accepts all cookies backs the OkHttp cookie jar, and a second one is installed as the
     * process-wide CookieHandler only when it is not already the default, so repeated construction
     * does not keep replacing it.
     */
    init {
        SPlog.d("PlayerActivity", "init: ")
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        val client = OkHttpClient.Builder()
            .cookieJar(JavaNetCookieJar(cookieManager))
            .build()
        // The user agent joins device, Android and app descriptions, for example
        // "device/model(maker,board,brand,type) Android/33(REL) App 1.0 ExoPlayerLib/2.16.1".
        val deviceInfo = "${Build.DEVICE}/${Build.MODEL}(${Build.MANUFACTURER},${Build.BOARD},${Build.BRAND},${AppConfigProvider.config.deviceType})"
        val androidInfo = "Android/${Build.VERSION.SDK_INT}(${Build.VERSION.CODENAME})"
        val appInfo = "${AppConfigProvider.config.appName} ${AppConfigProvider.config.appVersion}"
        // The bandwidth meter is attached as transfer listener so every transfer through this
        // factory feeds its estimate.
        httpDataSourceFactory = OkHttpDataSource.Factory(client)
            .setUserAgent("$deviceInfo $androidInfo $appInfo ExoPlayerLib/2.16.1")
            .setTransferListener(bandwidthMeter)
        tordanorDataSourceFactory = TordanorDataSourceFactory(context, httpDataSourceFactory)
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        // The Widevine tracker gets the same HTTP factory, so license requests carry the same user
        // agent and cookie jar as media requests.
        widevineDownloadTracker = WidevineDownloadTracker(httpDataSourceFactory, drmDownloadListener)
        if (CookieHandler.getDefault() != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager)
        }
    }

    /**
     * Handed to each countdown timer started in prepare; its callback runs when the timer elapses
     * without being stopped.
     */
    private val timerFinishedEvent = Exo2PlayerTimerFinishedEvent(this)

    /**
     * Main player callback: each playback state change is reported twice, first as a play/pause
     * state with analytics, then as a model refresh carrying DrmResult.EMPTY.
     */
    val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            SPlog.d("PlayerActivity", "onPlaybackStateChanged: $playbackState  ${if (playWhenReady) "ready" else "not ready"}")
            refreshMediaListenersMethod(playbackState, mediaListener?.get())
            refreshModel(DrmResult.EMPTY)
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)

            SPlog.d("PlayerActivity", "onPlayerError $error ${error.cause}")
            // The error is reported with whatever state the current playback state maps to, tagged
            // DrmResult.ERROR.
            refreshModel(DrmResult.ERROR)
        }

        // Rebuilds the track map from every audio, text and video group, wrapping each track with
        // its group index and track index, then reapplies the remembered choices.
        override fun onTracksChanged(tracksInfo: Tracks) {
            SPlog.d("DRM", " onTracksInfoChanged tracksInfo != null ")

            val list = ArrayList<ExoTrackWrapper>()

            tracksInfo.groups
                .forEachIndexed { index, info ->
                    when (info.type) {
                        C.TRACK_TYPE_AUDIO,
                        C.TRACK_TYPE_TEXT,
                        C.TRACK_TYPE_VIDEO -> {
                            fillListNew(list, info, index)
                        }
                    }
                    SPlog.d("DRM", " onTracksInfoChanged TrackType $index ${info.type}  ")
                }

            // Wrappers without a track type are dropped before grouping, so the map only has keys
            // for types that resolved.
            val trackTypeList: Map<TrackType, List<Track>> = list
                .filter { it.trackType != null }
                .groupBy { exoTrackWrapper -> exoTrackWrapper.trackType!! }

            SPlog.d("PlayerActivity", "KA trackTypeList $trackTypeList")
            trackTypeListHashMap = HashMap<TrackType, List<Track>>(trackTypeList)
            doTracksSelection()

            // For these content types, arrival of tracks counts as playback started. The listener
            // is told PLAYING and the startup timer is stopped, so timerFinishedEvent does not
            // report the start.
            when (analyticsInfo?.contentType) {
                AnalyticsContentType.MOVIE,
                AnalyticsContentType.Catchup,
                AnalyticsContentType.TvShow,
                AnalyticsContentType.TV -> {
                    mediaListener?.get()?.refreshMediaModel(MediaModel.PlayerState.PLAYING, null, trackTypeListHashMap)
                    timer?.stopTimer()
                }
                else -> {}
            }

            // The initial play event is sent here only if the player is already READY when tracks
            // arrive; otherwise refreshMediaListenersMethod sends it on the first PLAYING state.
            // The flag is cleared before the call because formPlayPauseAnalyticEvent returns early
            // while it is set.
            val isCurrentPlaybackStateReady = player?.playbackState == Player.STATE_READY
            if (isCurrentPlaybackStateReady && isInitialAnalyticsEventNeeded) {
                isInitialAnalyticsEventNeeded = false
                analyticsInfo?.let {
                    formPlayPauseAnalyticEvent(AnalyticsType.PlayerPlay, true, it)
                }
            }
        }
    }

    /**
     * When the first frame renders while playback is wanted, the state is re-reported and, for DRM
     * content, a SUCCESS result is sent, marking that decryption worked.
     */
    private val analyticsListener = object : AnalyticsListener {
        override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
            super.onRenderedFirstFrame(eventTime, output, renderTimeMs)
            SPlog.d("DH", "onRenderedFirstFrame - isPlaying - ${player?.playWhenReady}  / ")

            if (player?.playWhenReady == true) {
                refreshMediaListenersMethod(player!!.playbackState, mediaListener?.get())
                if (drmEntity != null) refreshModel(result = DrmResult.SUCCESS)
            }
        }
    }

    /**
     * Re-prepares the current item after an error or stop; a fresh NPAW adapter is set up first so
     * the new session is tracked. Nothing happens if no item is loaded.
     */
    fun rePrepare() {
        qaDebugMediaEventListener?.get()?.onDebugMediaEvent("rePrepare", Color.GREEN)
        if (player?.currentMediaItem != null) {
            setupNpawAdapter()
            player?.prepare()
            player?.play()
        }
    }

    /**
     * Turns the remembered audio, subtitle and video indices into track selection overrides on the
     * current selector. It returns early when the remembered audio and subtitle indices already
     * equal what the player selected: for example with nothing remembered and nothing selected,
     * null equals null on both sides and nothing changes.
     */
    fun doTracksSelection() {
        if (trackTypeListHashMap.isNullOrEmpty()) return

        val selectedTrackSubtitle = trackTypeListHashMap?.get(TrackType.TEXT)?.firstOrNull { it.isSelected }
        val selectedTrackAudio = trackTypeListHashMap?.get(TrackType.AUDIO)?.firstOrNull { it.isSelected }

        SPlog.d("Exo", " lastAudioSelectedIndex $lastAudioSelectedIndex selectedTrackAudio?.getUniqueIndex() ${selectedTrackAudio?.uniqueIndex} ")
        SPlog.d("Exo", " lastSubtitleSelectedIndex $lastSubtitleSelectedIndex selectedTrackSubtitle?.getUniqueIndex() ${selectedTrackSubtitle?.uniqueIndex} ")

        if (lastAudioSelectedIndex == selectedTrackAudio?.uniqueIndex && lastSubtitleSelectedIndex == selectedTrackSubtitle?.uniqueIndex) {
            return
        }

        // Continues when the user has a remembered choice or when no subtitle is selected, so the
        // text type can be disabled when there is nothing to apply.
        if (lastAudioSelectedIndex != null || lastSubtitleSelectedIndex != null || selectedTrackSubtitle?.uniqueIndex == null) {
            val subtitleTrack = trackTypeListHashMap?.get(TrackType.TEXT)?.firstOrNull { it.uniqueIndex == lastSubtitleSelectedIndex }
            val audioTrack = trackTypeListHashMap?.get(TrackType.AUDIO)?.firstOrNull { it.uniqueIndex == lastAudioSelectedIndex }
            val videoTrack = trackTypeListHashMap?.get(TrackType.VIDEO)?.firstOrNull { it.uniqueIndex == lastVideoSelectedIndex }

            SPlog.d("Exo", " subtitleTrack ${subtitleTrack?.caption} ${subtitleTrack?.isSelected} audioTrack ${audioTrack?.caption} ${audioTrack?.isSelected} ")

            val disabledTypes: MutableSet<Int> = mutableSetOf()
            val tracksInfo: Tracks? = player?.currentTracks

            // getTrackIndexByType is used only as a gate: an override is built only for wrappers
            // whose type maps to an ExoPlayer track type, from the group at the wrapper's
            // groupIndex and its single trackIndex.
            val audioOverride: TrackSelectionOverride? = when (audioTrack) {
                is ExoTrackWrapper -> {
                    audioTrack.trackType?.let { getTrackIndexByType(it) }?.let {
                        tracksInfo?.groups?.get(audioTrack.groupIndex)?.mediaTrackGroup?.let { trackGroup ->
                            TrackSelectionOverride(trackGroup, listOf(audioTrack.trackIndex))
                        }
                    }
                }
                else -> null
            }
            val subtitleOverride: TrackSelectionOverride? = when (subtitleTrack) {
                is ExoTrackWrapper -> {
                    subtitleTrack.trackType?.let { getTrackIndexByType(it) }?.let {
                        tracksInfo?.groups?.get(subtitleTrack.groupIndex)?.mediaTrackGroup?.let { trackGroup ->
                            TrackSelectionOverride(trackGroup, listOf(subtitleTrack.trackIndex))
                        }
                    }
                }
                else -> {
                    // A remembered subtitle index matching no track (such as the empty string set
                    // by clearTrackSelection) leaves subtitleTrack null, which disables the text
                    // type.
                    if (subtitleTrack == null) {
                        disabledTypes.add(C.TRACK_TYPE_TEXT)
                    }
                    null
                }
            }
            val videoOverride: TrackSelectionOverride? = when (videoTrack) {
                is ExoTrackWrapper -> {
                    videoTrack.trackType?.let { getTrackIndexByType(it) }?.let {
                        tracksInfo?.groups?.get(videoTrack.groupIndex)?.mediaTrackGroup?.let { trackGroup ->
                            TrackSelectionOverride(trackGroup, listOf(videoTrack.trackIndex))
                        }
                    }
                }
                else -> {
                    null
                }
            }

            // Starts from cleared overrides; for each type the new override is used, or else the
            // selector's existing override of that type is kept, so choosing audio does not drop
            // an earlier subtitle choice.
            val trackSelectionOverridesBuilder = trackSelector!!.buildUponParameters().clearOverrides()

            //init subtitles
            subtitleOverride?.let {
                trackSelectionOverridesBuilder.setOverrideForType(it)
            } ?: run {
                trackSelector!!.parameters.overrides.values.firstOrNull { it.type == C.TRACK_TYPE_TEXT }?.let {
                    trackSelectionOverridesBuilder.setOverrideForType(it)
                }
            }
            //init audio
            audioOverride?.let {
                trackSelectionOverridesBuilder.setOverrideForType(it)
            } ?: run {
                trackSelector!!.parameters.overrides.values.firstOrNull { it.type == C.TRACK_TYPE_AUDIO }?.let {
                    trackSelectionOverridesBuilder.setOverrideForType(it)
                }
            }
            //init video
            videoOverride?.let {
                trackSelectionOverridesBuilder.setOverrideForType(it)
            } ?: run {
                trackSelector!!.parameters.overrides.values.firstOrNull { it.type == C.TRACK_TYPE_VIDEO }?.let {
                    trackSelectionOverridesBuilder.setOverrideForType(it)
                }
            }

            // The collected overrides are applied to a fresh builder together with the disabled
            // types. setDisabledTrackTypes replaces the whole set, so text is enabled again
            // whenever no disable was added in this pass.
            val trackSelectionOverrides = trackSelectionOverridesBuilder.build().overrides.values
            trackSelector!!.let { trackSelectorQA ->
                val parametersBuilderBuilder = trackSelectorQA.buildUponParameters()
                parametersBuilderBuilder.setDisabledTrackTypes(disabledTypes)

                val curParameters = trackSelectionOverrides.fold(parametersBuilderBuilder.clearOverrides()) { builder, override -> builder.setOverrideForType(override) }.build()
                trackSelector?.parameters = curParameters
            }

            trackSelectionOverrides.forEach { override ->
                SPlog.d("EXO", "parameters ${override.trackIndices} trackType ${override.type}")
            }
            tracksInfo?.groups?.forEach {
                SPlog.d("EXO", "trackinfo ${it.type} selected ${it.isSelected} trackGroup ${it.isSupported}")
            }
        }
    }

    /**
     * Sends a play or stop analytics event for the current item. Nothing is sent before the
     * initial event has been handled or while the player holds an error.
     */
    fun formPlayPauseAnalyticEvent(type: AnalyticsType, isNotPause: Boolean, playerAnalyticsInfo: PlayerAnalyticsInfo) {
        if (isInitialAnalyticsEventNeeded) return
        if (player?.playerError != null) return

        val localTracksInfo = player?.currentTracks
        // Scans every group and keeps the language of the last selected audio group's first
        // format; a null language becomes "Default", and no selected group or an empty group gives
        // "OFF".
        val audioLang = localTracksInfo?.groups?.let { trackGroupInfos ->
            var lang = "OFF"
            for (trackGroupInfo in trackGroupInfos) {
                if (trackGroupInfo.type == C.TRACK_TYPE_AUDIO && trackGroupInfo.isSelected) {
                    lang = if (trackGroupInfo.mediaTrackGroup.length != 0) trackGroupInfo.mediaTrackGroup.getFormat(0).language ?: "Default"
                    else "OFF"
                }
            }
            lang
        } ?: "OFF"
        // Same scan for text, except a selected subtitle with no language also reports "OFF".
        val subtitleLang = localTracksInfo?.groups?.let { trackGroupInfos ->
            var lang = "OFF"
            for (trackGroupInfo in trackGroupInfos) {
                if (trackGroupInfo.type == C.TRACK_TYPE_TEXT && trackGroupInfo.isSelected) {
                    lang = if (trackGroupInfo.mediaTrackGroup.length != 0) trackGroupInfo.mediaTrackGroup.getFormat(0).language ?: "OFF"
                    else "OFF"
                }
            }
            lang
        } ?: "OFF"
        // Positions are in whole seconds; an initial play subtracts OPEN_PLAYBACK_SECOND_DIFF. For
        // example a content position of 20000 ms gives 20 - 7 = 13, while 3000 ms gives -4, which
        // is sent as "0" below.
        val startingTime: Long = TimeUnit.MILLISECONDS.toSeconds(player?.contentPosition ?: 0) - if (isNotPause) OPEN_PLAYBACK_SECOND_DIFF else 0L
        // Live TV reports an ending time of 0; other content reports its duration in seconds.
        val endingTime: Long = if (playerAnalyticsInfo.contentType == AnalyticsContentType.TV) 0L else TimeUnit.MILLISECONDS.toSeconds(player?.contentDuration ?: 0)
        when (type) {
            is AnalyticsType.PlayerPlay -> {
                AnalyticsEngineProvider.analyticsEngine?.onEvent(
                    AnalyticsEvent.PlayEvent(playerAnalyticsInfo.itemId,
                        playerAnalyticsInfo.contentType,
                        playerAnalyticsInfo.contentUrl ?: "",
                        audioLang,
                        subtitleLang,
                        if (startingTime >= 0) startingTime.toString() else "0",
                        endingTime.toString()))
            }
            else -> {
                AnalyticsEngineProvider.analyticsEngine?.onEvent(
                    AnalyticsEvent.StopEvent(playerAnalyticsInfo.itemId,
                        playerAnalyticsInfo.contentType,
                        playerAnalyticsInfo.contentUrl ?: "",
                        audioLang,
                        subtitleLang,
                        if (startingTime >= 0) startingTime.toString() else "0",
                        endingTime.toString()))
            }
        }
    }

    /**
     * Pushes the current mapped state, the track map and a DRM result to the listener; nothing is
     * sent when there is no player, the state does not map, or the listener has been collected.
     */
    fun refreshModel(result: DrmResult) {
        val currentState = convertToDomainState(player?.playbackState)
        currentState?.let {
            val listener = mediaListener?.get()
            listener?.let {
                it.refreshMediaModel(currentState, null, trackTypeListHashMap, result)
            }
        }
    }

    /**
     * Maps ExoPlayer states to domain states; READY splits on playWhenReady into PLAYING or
     * STOPPED, and a null or unknown state gives null.
     */
    private fun convertToDomainState(playbackState: Int?): MediaModel.PlayerState? {
        return when (playbackState ?: return null) {
            Player.STATE_IDLE -> {
                MediaModel.PlayerState.IDLE
            }
            Player.STATE_ENDED -> {
                MediaModel.PlayerState.ENDED
            }
            Player.STATE_BUFFERING -> {
                MediaModel.PlayerState.PREPEARING
            }
            Player.STATE_READY -> {
                return if (player?.playWhenReady == true) {
                    MediaModel.PlayerState.PLAYING
                } else MediaModel.PlayerState.STOPPED
            }
            else -> null
        }
    }

    /**
     * IDLE, STOPPED and ENDED send a pause event. PLAYING sends a play event, with no offset unless it is the first.
     * Unmapped states are ignored.
     */
    fun refreshMediaListenersMethod(playbackState: Int, listener: MediaListener?) {
        // Unmapped states return here, before any analytics or listener call.
        val state = convertToDomainState(playbackState) ?: return

        when (state) {
            MediaModel.PlayerState.IDLE -> {
                analyticsInfo?.let {
                    formPlayPauseAnalyticEvent(AnalyticsType.PlayerPause, false, it)
                }

                listener?.refreshMediaModel(MediaModel.PlayerState.IDLE, null, trackTypeListHashMap)
            }
            MediaModel.PlayerState.PREPEARING -> {
                listener?.refreshMediaModel(MediaModel.PlayerState.PREPEARING, null, trackTypeListHashMap)
            }
            MediaModel.PlayerState.PLAYING -> {
                analyticsInfo?.let {
                    // Tracks that arrived before the player was ready sent no initial play event: the first play sends it.
                    val isInitial = isInitialAnalyticsEventNeeded
                    isInitialAnalyticsEventNeeded = false
                    formPlayPauseAnalyticEvent(AnalyticsType.PlayerPlay, isInitial, it)
                }

                listener?.refreshMediaModel(MediaModel.PlayerState.PLAYING, null, trackTypeListHashMap)
            }
            MediaModel.PlayerState.STOPPED -> {
                analyticsInfo?.let {
                    formPlayPauseAnalyticEvent(AnalyticsType.PlayerPause, false, it)
                }

                listener?.refreshMediaModel(MediaModel.PlayerState.STOPPED, null, trackTypeListHashMap)
            }
            MediaModel.PlayerState.ERROR -> {
                listener?.refreshMediaModel(MediaModel.PlayerState.ERROR, null, null)
            }
            MediaModel.PlayerState.ENDED -> {
                analyticsInfo?.let {
                    formPlayPauseAnalyticEvent(AnalyticsType.PlayerPause, false, it)
                }

                listener?.refreshMediaModel(MediaModel.PlayerState.ENDED, null, trackTypeListHashMap)
            }
            else -> {}
        }
    }

    /**
     * Wraps each track of one group and appends the defined ones to list; j is the group index and
     * i the track index stored in each wrapper. While scanning, it may start an offline Widevine
     * license load for non-DASH HLS content.
     */
    fun fillListNew(list: ArrayList<ExoTrackWrapper>, info: Tracks.Group, j: Int) {
        var containsPersistent = false
        val group = info.mediaTrackGroup

        for (i in 0 until group.length) {
            val format = group.getFormat(i)
            // At most one license load per group: containsPersistent is set after the first one,
            // and a false isPersistentLicense skips the check entirely.
            if (isPersistentLicense != false && containsPersistent.not()) {
                val mediaItemLast = player?.currentMediaItem
                val uri = mediaItemLast?.localConfiguration?.uri
                val type = uri?.let { Util.inferContentType(it) }
                // A URI that infers as DASH is skipped here; other content continues only when the
                // format carries DRM init data, the item has no keySetId yet and the manifest is
                // HLS.
                if (uri != null && type != C.TYPE_DASH) {
                    SPlog.d("DRM", " playNewVideo HLS Persistent licenseUrl ")
                    SPlog.d("DH", " format " + format.drmInitData + " ")
                    val manifest = player?.currentManifest
                    if (format.drmInitData != null) {
                        val keySetId = player?.currentMediaItem?.localConfiguration?.drmConfiguration?.keySetId
                        if (keySetId == null && manifest is HlsManifest) {
                            val tempMediaItem = player?.currentMediaItem
                            val scheme = tempMediaItem?.localConfiguration?.drmConfiguration?.scheme
                            // Only Widevine items load a license this way; the tracker receives
                            // the saved start position and the key storage so it can save the key
                            // set id for this media id.
                            if (tempMediaItem != null && scheme != null && scheme == C.WIDEVINE_UUID) {
                                widevineDownloadTracker?.let { downloadTracker ->
                                    val userLicenseUrl = lastLatestPosition
                                    val keySetIdStorage = drmKeySetIdStorage

                                    downloadTracker.loadNonDashLicense(
                                        qaDebugMediaEventListener = qaDebugMediaEventListener?.get() as QADebugMediaEventListener?,
                                        format = format,
                                        drmKeySetIdStorage = keySetIdStorage,
                                        licenseUri = tempMediaItem.localConfiguration?.drmConfiguration?.licenseUri,
                                        manifest = manifest,
                                        streamUri = uri.toString(),
                                        startPosition = userLicenseUrl,
                                        mediaId = currentMediaId,
                                        drmEntity = drmEntity,
                                        scheme = this.scheme,
                                        mediaItem = tempMediaItem
                                    )

                                }
                                containsPersistent = true
                            }
                        }
                    }
                }
            }

            val trackWrapper = ExoTrackWrapper(j, i, format)
            trackWrapper.isSelected = info.isTrackSelected(i)
            // Only wrappers whose isUndefined is exactly false are kept; tracks flagged as
            // undefined never reach the track map.
            if (trackWrapper.isUndefined == false) {
                list.add(trackWrapper)
            }
        }
    }

    companion object {

        /**
         * Seconds subtracted from the position on the initial play event.
         */
        private const val OPEN_PLAYBACK_SECOND_DIFF: Long = 7
        /**
         * Startup timeout in ms for the timer started in prepare.
         */
        private const val CHECK_TIMEOUT_INTERVAL: Long = 7000

        /**
         * Builds a plain item when either the scheme or the DRM entity is missing; otherwise adds
         * a multi-session DRM configuration with the license URL and the entity's headers, or an
         * empty header map when it has none. The media id is always the decimal string of id.
         */
        fun createMediaItem(uri: Uri, id: Int, scheme: UUID?, scheme_url_custom: String?, drmEntity: DrmEntity?): MediaItem {
            val mediaItem: MediaItem = if (scheme == null || drmEntity == null) {
                MediaItem.Builder().setUri(uri).setMediaId(id.toString()).build()
            } else {
                MediaItem.Builder().setUri(uri)
                    .setDrmConfiguration(
                        MediaItem.DrmConfiguration.Builder(scheme)
                            .setLicenseUri(scheme_url_custom)
                            .setLicenseRequestHeaders(drmEntity.headers?.toMap() ?: emptyMap<String, String>())
                            .setMultiSession(true)
                            .build()
                    )
                    .setMediaId(id.toString())
                    .build()
            }

            return mediaItem
        }

        /**
         * Maps domain track types to ExoPlayer track type constants, logging and returning null
         * for any other type.
         */
        fun getTrackIndexByType(type: TrackType) = when (type) {
            TrackType.TEXT -> C.TRACK_TYPE_TEXT
            TrackType.AUDIO -> C.TRACK_TYPE_AUDIO
            TrackType.VIDEO -> C.TRACK_TYPE_VIDEO
            else -> { Log.e("ExoPlayer", " Unsupported track type"); null }
        }
    }

    /**
     * Builds fresh selector parameters, with no overrides, from the language preferences. The OFF
     * checks read the stored preference fields, while the languages set come from the arguments.
     * Audio OFF calls setRendererDisabled with C.TRACK_TYPE_AUDIO as the index; subtitles OFF add
     * the text type to the disabled set.
     */
    private fun createTrackSelector(prefAudioLang: String, prefSubLang: String?): DefaultTrackSelector.Parameters {
        val builder = DefaultTrackSelector.ParametersBuilder(context)
        val set: MutableSet<Int> = mutableSetOf()
        if (this.prefAudioLang != "OFF") {
            builder.setPreferredAudioLanguage(prefAudioLang)
        } else {
            builder.setRendererDisabled(C.TRACK_TYPE_AUDIO, true)
        }
        if (this.prefSubtitlesLang != "OFF") {
            builder.setPreferredTextLanguage(prefSubLang)
        } else {
            set.add(C.TRACK_TYPE_TEXT)
        }

        // Both branches disable tunneling and allow mixed MIME type adaptation; when video quality
        // is enabled in the config, the highest supported bitrate is also forced.
        val tunnelingEnabled: DefaultTrackSelector.Parameters = if (AppConfigProvider.config.isVideoQualityEnable) {
            builder
                .setDisabledTrackTypes(set)
                .setForceHighestSupportedBitrate(true)
                .setTunnelingEnabled(false)
                .setAllowVideoMixedMimeTypeAdaptiveness(true)
                .build()
        } else {
            builder
                .setDisabledTrackTypes(set)
                .setTunnelingEnabled(false)
                .setAllowVideoMixedMimeTypeAdaptiveness(true)
                .build()
        }
        SPlog.d(
            "Track",
            " createTrackSelector ${trackSelector?.parameters?.preferredTextLanguages} ${trackSelector?.parameters?.preferredAudioLanguages} ${tunnelingEnabled.preferredAudioLanguages} "
        )
        return tunnelingEnabled
    }

    /**
     * Loads mediaItem and either prepares it locally or hands it to the cast session. The saved
     * start position is applied once: for example a saved 90000 ms and latestPosition null seek to
     * 90000 and clear it, while latestPosition -1 or a rewind item load without seeking.
     */
    fun prepare(mediaItem: MediaItem, latestPosition: Long?) {
        val userLicenseUrl = lastLatestPosition

        if (analyticsInfo?.isRewind == true) {
            player?.setMediaItem(mediaItem)
        } else if (userLicenseUrl != null && (latestPosition == null || latestPosition != -1L)) {
            lastLatestPosition = null
            player?.setMediaItem(mediaItem)
            player?.seekTo(userLicenseUrl)
        } else {
            player?.setMediaItem(mediaItem)
        }

        // Stops any previous startup timer before starting a new one, so only one timer can report
        // for the current item; onTracksChanged stops it for content that counts as started once
        // its tracks arrive.
        timer?.stopTimer()
        timer = AppCountDownTimer().apply {
            setupTimer(CHECK_TIMEOUT_INTERVAL, 500, timerFinishedEvent)
            startTimer()
        }
        var goPlay = true
        // When a remote cast client is already playing, the local player is paused and not
        // prepared; the cast view model then takes the current item and its URI and loads them on
        // the remote client.
        CastManager.castViewModel?.remoteMediaClient?.let {
            goPlay = !it.isPlaying
            if (it.isPlaying) {
                player?.pause()
            }
        }

        if (goPlay) {
            setupNpawAdapter()
            player?.prepare()
        } else {
            CastManager.castViewModel?.let { viewModel ->
                viewModel.playerItem = viewModel.playerStateHandler?.currentPlayerItem?.value
                viewModel.urlToPlay = viewModel.playerStateHandler?.exo2Player?.get()?.player?.currentMediaItem?.localConfiguration?.uri.toString()
                viewModel.loadUrlToClient()
            }
        }
    }

    /**
     * Replaces the NPAW video adapter with a new one bound to the current player; when the plugin
     * has no instance, videoAdapter ends up null.
     */
    fun setupNpawAdapter() {
        videoAdapter?.destroy()
        val npaw = NpawPluginProvider.getInstance()
        val videoBuilder: NpawPlugin.VideoBuilder? = npaw?.videoBuilder()
        val playerAdapter = videoBuilder?.setPlayerAdapter(ExoPlayerAdapter(context, player))
        videoAdapter = playerAdapter?.build()
    }

    /**
     * Only acts when isNestedCall is true and no PiP activity is running: it stops the license
     * loader scope, destroys the NPAW adapter, stops the player and removes its items while
     * keeping the instance for reuse.
     */
    fun stopWithReset(isNestedCall: Boolean) {
        if (isNestedCall || MediaConfigProvider.INSTANCE.config.isNeedReleaseMobilePlayer) {
            if (isNestedCall && !AppConfigProvider.config.isPipActivityRunning) {
                widevineDownloadTracker?.scope?.onStop()
                videoAdapter?.destroy()

                player?.stop()
                player?.clearMediaItems()
            }
        }
    }

    /**
     * Full teardown, skipped when the config does not ask for releasing or a PiP activity runs.
     * The media service's last model is cleared so its notification and foreground status refresh,
     * then timer, adapter and player are released; player becomes null so the next initPlayer
     * builds a new one.
     */
    fun release() {
        if (MediaConfigProvider.INSTANCE.config.isNeedReleaseMobilePlayer && !AppConfigProvider.config.isPipActivityRunning) {
            val serviceManager = MediaConfigProvider.INSTANCE.config.mediaService as BackGroundServiceManager
            val binder = serviceManager.tordanorMediaServiceBinder
            binder?.let {
                val service = it.service
                service.lastMediaModel = null
                service.refreshNotificationAndForegroundStatusByLastModel()
            }
            widevineDownloadTracker?.scope?.onStop()
            timer?.stopTimer()
            videoAdapter?.destroy()
            videoAdapter = null
            player?.let {
                it.release()
                player = null
            }
        }
    }

    /**
     * For rewind items the value is an offset from the current position, for example 60000 +
     * (-10000) seeks to 50000 ms; otherwise it is an absolute position in ms.
     */
    fun seekToPosition(positionLong: Long) {
        if (analyticsInfo?.isRewind == true) {
            player?.let {
                val newTime = it.currentPosition + positionLong
                it.seekTo(newTime)
            }
        } else {
            player?.seekTo(positionLong)
        }
    }

    /**
     * Reports the current state to the new listener right away, so it does not wait for the next
     * state change, then keeps it only weakly.
     */
    fun setModelLiveData(mediaListener: MediaListener) {
        player?.let {
            it.playWhenReady
            refreshMediaListenersMethod(player!!.playbackState, mediaListener)
        }
        this@Exo2Player.mediaListener = WeakReference(mediaListener)
    }

    /**
     * NPAW adapter for the current session; replaced by setupNpawAdapter and destroyed by release
     * and stopWithReset.
     */
    var videoAdapter: VideoAdapter? = null

    /**
     * Only stores the indices; they take effect on the next doTracksSelection, such as when tracks
     * change or another track is selected.
     */
    fun saveLastSelectedTracksData(audioIndex: String?, subtitleIndex: String?) {
        SPlog.d("Subt", " lastSubtitleSelectedIndex $lastSubtitleSelectedIndex ")
        lastAudioSelectedIndex = audioIndex
        lastSubtitleSelectedIndex = subtitleIndex
    }

    /** Builds the ExoPlayer once, with this instance's track selector, load control, sources and listeners. */
    fun initPlayer() {
        // Returns at once when a player already exists, so it can be called before every item.
        if (player != null) return
        trackSelector = DefaultTrackSelector(context, createTrackSelector(prefAudioLang ?: "", prefSubtitlesLang))
        renderersFactory = DefaultRenderersFactory(context)
        loadControl = DefaultLoadControl()
        player = ExoPlayer.Builder(context, renderersFactory!!)
            .setTrackSelector(trackSelector!!)
            .setLoadControl(loadControl!!)
            .setMediaSourceFactory(tordanorDataSourceFactory!!)
            .build()
        player!!.addListener(listener)
        player!!.addListener(Exo2PlayerListener(this))
        player!!.addAnalyticsListener(analyticsListener)
        // The extra analytics listener is attached only when full logging is on.
        if (showFullExoplayerLog) player!!.addAnalyticsListener(Exo2PlayerAnalyticsListener(this))
        // Attaches the new player to the view if one is still referenced.
        simpleExoPlayerView?.get()?.player = player
    }

    /**
     * Loads [url] as item [id] and prepares it; [position] in ms (null or -1: from the start). The DRM
     * entry of the first usable scheme goes into the media item.
     */
    fun playNewVideo(url: String, position: Long?, id: Int, drmList: DrmList?, playWhenReady: Boolean, analyticsInfo: PlayerAnalyticsInfo?) {
        // initPlayer comes first so that setting playWhenReady and preparing act on an existing
        // player.
        initPlayer()
        currentMediaId = id
        this.analyticsInfo = analyticsInfo
        this.playWhenReady = playWhenReady
        // Reset so the first play event of this item goes out as the initial one.
        isInitialAnalyticsEventNeeded = true
        // Goes through the configured schemes in the set's iteration order and takes the first one
        // that has a matching entry in the DRM list. For example with Widevine configured and a
        // list entry whose key Util.getDrmUuid maps to the Widevine UUID, that pair is used; with
        // no match both scheme and drmEntity become null and the item is built without DRM.
        val drm = drmSchemesSet.firstNotNullOfOrNull { uuid -> drmList?.la?.entries?.firstOrNull { Util.getDrmUuid(it.key) == uuid }?.let { uuid to it.value } }
        scheme = drm?.first
        drmEntity = drm?.second
        // Positions of 0 or less, -1 included, are not saved, so playback starts from the
        // beginning.
        lastLatestPosition = position?.takeIf { it > 0 }
        player?.playWhenReady = playWhenReady
        prepare(createMediaItem(Uri.parse(url), id, scheme, drmEntity?.licenseUrl, drmEntity), null)
    }

    /**
     * Replaces the configured schemes; only WIDEVINE and PLAYREADY map to a UUID, and other values
     * are dropped.
     */
    fun setDrmSchemes(schemes: Set<DrmScheme>) {
        drmSchemesSet.clear()
        schemes.forEach { if (it == DrmScheme.WIDEVINE) drmSchemesSet.add(C.WIDEVINE_UUID) else if (it == DrmScheme.PLAYREADY) drmSchemesSet.add(C.PLAYREADY_UUID) }
    }

    /**
     * Before initPlayer there is no selector and the values are only stored for it. Afterwards the
     * new parameters carry no overrides, so track choices applied earlier are dropped until
     * doTracksSelection runs again.
     */
    fun setDefaultAudioAndSubtitlesLang(audio: String?, subtitles: String?) {
        prefAudioLang = audio
        prefSubtitlesLang = subtitles
        trackSelector?.parameters = createTrackSelector(audio ?: "", subtitles)
    }

    /** Remembers [track] as the choice of its type and applies the choices to the current tracks. */
    fun selectTrack(track: Track) {
        // Types other than audio, text and video return here without reapplying anything.
        when (track.trackType) {
            TrackType.AUDIO -> lastAudioSelectedIndex = track.uniqueIndex
            TrackType.TEXT -> lastSubtitleSelectedIndex = track.uniqueIndex
            TrackType.VIDEO -> lastVideoSelectedIndex = track.uniqueIndex
            else -> return
        }
        doTracksSelection()
    }

    /** Drops the choice for [trackType]: no subtitles (the Off row's empty index, which no track has), or the selector's own audio and video choice. */
    fun clearTrackSelection(trackType: TrackType) {
        // Subtitles get the empty string rather than null, so doTracksSelection finds no match and
        // disables the text type.
        when (trackType) {
            TrackType.AUDIO -> lastAudioSelectedIndex = null
            TrackType.TEXT -> lastSubtitleSelectedIndex = ""
            TrackType.VIDEO -> lastVideoSelectedIndex = null
            else -> return
        }
        doTracksSelection()
    }

    /**
     * Returns the remembered audio choice, or null when none has been made or it was cleared.
     */
    fun getLastSelectedAudioIndex(): String? = lastAudioSelectedIndex

    fun getLastSelectedSubIndex(): String? = lastSubtitleSelectedIndex

    /**
     * The stop event is sent before pausing, while the position and tracks still describe the
     * playback being paused.
     */
    fun pause() {
        analyticsInfo?.let { formPlayPauseAnalyticEvent(AnalyticsType.PlayerPause, false, it) }
        playWhenReady = false
        player?.pause()
    }

    /**
     * No analytics call is made here; the play event is sent from the state callbacks.
     */
    fun play() {
        playWhenReady = true
        player?.play()
    }

    /**
     * Muting sets the volume to 0 and unmuting to 1, so any other volume level is not restored.
     */
    fun setMuted(muted: Boolean) {
        player?.volume = if (muted) 0f else 1f
    }
}

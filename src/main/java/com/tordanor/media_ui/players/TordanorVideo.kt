/*
 * Hosts one playback view inside an inflated placeholder and passes the screen's playback calls
 * through to it via the MediaView interface. setupPlayer picks DefPlayerView or Exo2PlayerView,
 * gives it DRM schemes with this view as license storage, and makes this instance's cookie manager
 * the process default. The order that matters is setViewModel, then setupPlayer, then
 * setMediaListener and playUrl. playUrl writes content details into the shared
 * YouboraConfigManager options and reports to StatisticEngine. releasePlayer, also run on detach,
 * drops the view and the application's shared player, and later calls do nothing until setupPlayer
 * runs again.
 */
package com.tordanor.media_ui.players

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.npaw.core.options.AnalyticsOptions
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.base_core.domain.DrmList
import com.tordanor.android.base_core.domain.DrmPersistentLicense
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.analytics.PlayerAnalyticsInfo
import com.tordanor.android.base_core.domain.main_frame.StatisticEngine
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.android.base_core.qa.QADebugMediaEventListener
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.utils.youbora.YouboraConfigManager
import com.tordanor.android.base_ui.FingerPrintCommonEngine
import com.tordanor.media_core.DrmScheme
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.players.def.DefPlayerView
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.players.exo.Exo2PlayerView
import com.tordanor.media_ui.presentation.mobile.MediaViewModel
import com.thundernettvgo.android.R
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

class TordanorVideo @kotlin.jvm.JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0), DrmKeySetIdStorage {

    /**
     * Accepts all cookies and is one per instance; setupPlayer makes it the JVM-wide
     * CookieHandler, so the most recently set-up instance's cookies are the ones used.
     */
    private val defaultCookieManager = CookieManager()

    /**
     * Assigned once in init. setupPlayer clears its children each time, so it holds at most one
     * player view.
     */
    var placeHolder: FrameLayout

    /**
     * Null until setupPlayer and again after releasePlayer. Most forwarding calls use safe calls
     * and silently do nothing while it is null.
     */
    var mediaView: MediaView? = null

    /**
     * Set from outside and read only by the program-name listener. While it is null, program-name
     * changes are dropped.
     */
    var youboraOptions: AnalyticsOptions? = null
    private var isDefaultPlayerType = false

    /**
     * Without it, the parameterless setupPlayer overloads do nothing and getDrmLicense returns
     * null.
     */
    private var mediaViewModel: MediaViewModel? = null

    /**
     * Releases before super so statistics and the shared player are closed while the view is still
     * attached.
     */
    override fun onDetachedFromWindow() {
        releasePlayer()
        super.onDetachedFromWindow()
    }

    private val onProgramNameChangeListener = object : YouboraConfigManager.OnProgramChanged {
        override fun onProgramNameChanged(programName: String?) {
            youboraOptions?.let { options ->
                options.program = programName
            }
        }
    }

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.tordanor_video_layout, this, true)
        // Throws if the inflated layout lacks the placeholder id.
        placeHolder = findViewById<FrameLayout>(R.id.tordanor_video_place_holder)!!
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)

        // Clearing first leaves only this instance's listener registered, so a newer TordanorVideo
        // takes over program-name updates from earlier ones.
        with(YouboraConfigManager) {
            cleanUpProgrammeNameListeners()
            addProgramNameListener(onProgramNameChangeListener)
        }
    }

    fun playUrl(
        url: String?,
        position: Int? = null,
        id: Int,
        streamType: MediaStatisticsType?,
        drmList: DrmList?,
        isSetPlayWhenReady: Boolean = true,
        audioLang: String? = null,
        subtitleLang: String? = null,
        playerItem: PlayerItem? = null,
        analyticsInfo: PlayerAnalyticsInfo?
    ) {
        // Reads the shared option object, fills in this content's fields and assigns it back. When
        // drmList or its la is null, toString gives the text "null".
        with(YouboraConfigManager) {
            val optionsInitial = youboraOption
            optionsInitial.contentId = id.toString()
            optionsInitial.contentResource = url
            optionsInitial.contentDrm = drmList?.la.toString()
            optionsInitial.contentTitle = playerItem?.contentTitle
            optionsInitial.contentSubtitles = playerItem?.subName
            // Only TV streams count as live; VOD or null streamType gives false.
            optionsInitial.isLive = streamType == MediaStatisticsType.TV
            youboraOption = optionsInitial
        }

        // Languages are passed to the view before playNewVideo is called for the new url.
        mediaView?.setDefaultAudioAndSubtitlesLang(audioLang, subtitleLang)
        mediaView?.playNewVideo(
            url,
            position,
            drmList,
            isSetPlayWhenReady,
            id,
            streamType,
            analyticsInfo
        )
        // Closes any previous statistics session first. A new one is opened only for a full
        // request: with id -1, for example, only the stop is recorded.
        StatisticEngine.getStatGatherImpl().onMediaStop()
        if (url != null && streamType != null && id != -1) {
            StatisticEngine.getStatGatherImpl().onGetUrl(id.toLong(), streamType)
            StatisticEngine.getStatGatherImpl().onMediaPlayUrl()
        }
    }

    fun setupPlayer() {
        // Takes player kind, DRM and language defaults from the view model; a null player means
        // the view builds its own.
        mediaViewModel?.let { viewModel ->
            setupPlayer(
                player = null,
                isDefaultPlayer = viewModel.isDeviceDefaultPlayerUsed,
                drmSchemes = viewModel.drmSchemesSetForUsage,
                defaultAudioLang = viewModel.defaultAudioLang,
                defaultSubtitleLang = viewModel.defaultSubtitleLang,
                isNPAWEnabled = viewModel.isNPAWEnable
            )
        }
    }

    /**
     * Forces the Exo path, handing over an existing Exo2Player for reuse regardless of the
     * device-default setting.
     */
    fun setupPlayer(player: Exo2Player?) {
        mediaViewModel?.let { viewModel ->
            setupPlayer(
                player = player,
                isDefaultPlayer = false,
                drmSchemes = viewModel.drmSchemesSetForUsage,
                defaultAudioLang = viewModel.defaultAudioLang,
                defaultSubtitleLang = viewModel.defaultSubtitleLang,
                isNPAWEnabled = viewModel.isNPAWEnable
            )
        }
    }

    fun setupPlayer(
        player: Exo2Player?,
        isDefaultPlayer: Boolean,
        drmSchemes: Set<DrmScheme>,
        defaultAudioLang: String?,
        defaultSubtitleLang: String?,
        isNPAWEnabled: Boolean
    ) {
        isDefaultPlayerType = isDefaultPlayer
        // Removes the previous player view so the new one is the only child.
        placeHolder.removeAllViews()

        if (isDefaultPlayer) {
            SPlog.d("Player", "Default used")
            val playerV = DefPlayerView(context, isNPAWEnabled)
            // The default view copies the placeholder's layout params and is centered; the Exo
            // view fills the placeholder instead.
            val lp = LayoutParams(placeHolder.layoutParams)
            lp.gravity = Gravity.CENTER

            playerV.layoutParams = lp
            placeHolder.addView(playerV)

            // Keeps the default player view out of key and touch focus.
            playerV.isFocusable = false
            playerV.isFocusableInTouchMode = false
            mediaView = playerV
        } else {
            SPlog.d("PlayerB", "placeHolder " + placeHolder.childCount)
            val playerV = Exo2PlayerView(context)
            playerV.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // playerInitial runs only when a player was supplied.
            if (player != null) playerV.playerInitial(player)
            placeHolder.addView(playerV)
            mediaView = playerV
        }

        // Passes this as DrmKeySetIdStorage, so persistent licenses are read and written through
        // the view model.
        mediaView?.useDrmScheme(drmSchemes, this)

        // Install this view's cookie manager as the process-wide default
        val cookieManager: CookieHandler? = CookieHandler.getDefault()

        // Reference comparison: the default is replaced only when another handler, or none, is
        // installed.
        if (cookieManager !== defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager)
        }

        // Language defaults are applied after the DRM schemes are set.
        mediaView?.setDefaultAudioAndSubtitlesLang(defaultAudioLang, defaultSubtitleLang)
    }

    fun setMediaListener(mediaListener: MediaListener) {
        // Throws if setupPlayer has not created a view yet, or if releasePlayer has cleared it.
        // ENDED, PLAYING and STOPPED (paused) are reported to statistics before they are forwarded: the played time
        // runs while the player plays.
        mediaView!!.setMediaListener(object : MediaListener {
            override fun refreshMediaModel(playerState: MediaModel.PlayerState, errorTxt: String?, errorMap: HashMap<*, *>?, drmResult: DrmResult?) {
                if (playerState == MediaModel.PlayerState.ENDED) {
                    StatisticEngine.getStatGatherImpl().onEnded()
                } else if (playerState == MediaModel.PlayerState.PLAYING) {
                    StatisticEngine.getStatGatherImpl().onMediaStart()
                } else if (playerState == MediaModel.PlayerState.STOPPED) {
                    StatisticEngine.getStatGatherImpl().onMediaPause()
                }
                // Every state, including ones not counted above, is forwarded unchanged.
                mediaListener.refreshMediaModel(playerState, errorTxt, errorMap, drmResult)
            }
        })
    }

    /**
     * Returns null when no view model is set.
     */
    override fun getDrmLicense(keyId: String?): DrmPersistentLicense? = mediaViewModel?.getDrmLicense(keyId)

    override fun insertDrmLicense(license: DrmPersistentLicense?) {
        mediaViewModel?.insertDrmLicense(license)
    }

    fun setViewModel(mediaViewModel: MediaViewModel) {
        this.mediaViewModel = mediaViewModel
    }

    fun setFingerDataStorage(fingerPrintCommonEngine: FingerPrintCommonEngine) {
        mediaView?.setFingerDataStorage(fingerPrintCommonEngine)
    }

    fun clearTrackSelection(trackType: TrackType) {
        mediaView?.clearTrackSelection(trackType)
    }

    /**
     * Both properties read the current view and are null before setup and after release.
     */
    val mediaId: String?
        get() = mediaView?.mediaId

    val url: String?
        get() = mediaView?.url

    fun getLastSelectedAudioIndex(): String? {
        return mediaView?.lastSelectedAudioIndex
    }

    fun getLastSelectedSubIndex(): String? {
        return mediaView?.lastSelectedSubIndex
    }

    /**
     * Null while no view exists, so callers must handle a missing position.
     */
    fun getCurrentPosition(): Long? {
        return mediaView?.currentPosition
    }

    fun getDuration(): Long? {
        return mediaView?.duration
    }

    fun setQADebugListener(qaDebugMediaEventListener: QADebugMediaEventListener) {
        mediaView?.setQADebugListener(qaDebugMediaEventListener)
    }

    /**
     * Stops playback and ends the statistics session but keeps mediaView, unlike releasePlayer.
     */
    fun stopVideo(
            analyticsInfo: PlayerAnalyticsInfo?,
            isFloatingModeEnabled: Boolean
    ) {
        SPlog.d("PlayerB", " stopVideo ")
        mediaView?.stopVideo(analyticsInfo, isFloatingModeEnabled)
        StatisticEngine.getStatGatherImpl().onMediaStop()
    }

    /**
     * Also releases the application's shared player and clears it. After this, setMediaListener
     * throws until setupPlayer creates a new view.
     */
    fun releasePlayer() {
        SPlog.d("PlayerB", " releasePlayer ")
        mediaView?.releasePlayer()
        StatisticEngine.getStatGatherImpl().onMediaStop()
        // The application context must be ApplicationTordanor, or this cast throws.
        val application = context.applicationContext as ApplicationTordanor
        application.player?.release()
        application.player = null
        mediaView = null
    }
}

/*
 * Passes player commands from UI and service callers to a media player, and passes player state
 * back to them. Each command method fills a MediaAction, mostly from mediaDomain.lastMediaAction,
 * and hands it to mediaDomain.mediaPresenter.doPlayerAction, which forwards it to whichever
 * DoPlayerAction listeners are set. State comes back through refreshPlayerDomain, which publishes
 * a MediaModel to LiveData and to the service listener. initData should run before any command,
 * because it registers this instance as mediaDomain.mediaPresenter and fills the DRM scheme set.
 * The shared state lives in mediaDomain: lastMediaAction, startPaused, isMute and the DRM set.
 */
package com.tordanor.media_ui.presenter

import androidx.lifecycle.MutableLiveData
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.analytics.PlayerAnalyticsInfo
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.media.MediaDataCondition
import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.android.base_core.domain.media.MediaStatisticsTypeKt
import com.tordanor.android.base_core.domain.udp.UdpManager
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.media_core.DrmScheme
import com.tordanor.media_core.MediaAction
import com.tordanor.media_core.MediaDomain
import com.tordanor.media_core.MediaExternalPresenter
import com.tordanor.media_core.MediaModel
import com.tordanor.media_core.MediaPlayerStateListener
import com.tordanor.media_core.MediaPresenter
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope

class MediaPresenterImpl(
    @JvmField val mediaDomain: MediaDomain,
    fingerPrintManager: FingerPrintManager,
    @JvmField val udpManager: UdpManager
) :
    MediaPresenter, MediaExternalPresenter {

    /**
     * Receives a new MediaModel on every refreshPlayerDomain call; observers see only the latest
     * value, as LiveData keeps just one.
     */
    @JvmField val mediaModelLiveData = MutableLiveData<MediaModel>()

    /**
     * This listener and doServiceActionListener both get every dispatched action; either may be
     * null.
     */
    @JvmField var doActionListener: DoPlayerAction? = null
    /**
     * Gets the same MediaModel as mediaModelLiveData, straight after it is posted.
     */
    var serviceMediaModelChangeListener: MediaPlayerStateListener? = null
    var doServiceActionListener: DoPlayerAction? = null

    /**
     * When null, getCurrentMediaCondition returns null instead of asking a player.
     */
    @JvmField var mediaDataGiver: MediaDataGiver? = null

    /**
     * Sets this instance as mediaDomain.mediaPresenter, which every command method below
     * dispatches through. The DRM set is a HashSet, so calling this again adds no duplicate
     * schemes.
     */
    override fun initData(scope: CoroutineScope) {
        mediaDomain.mediaPresenter = this
        val systemProvider = mediaDomain.systemProvider
        val drmSchemesSet = mediaDomain.drmSchemesSet
        if (systemProvider.isUseWidevineDrm()) {
            SPlog.d("DRM", "Added WIDEVINE ")
            drmSchemesSet.add(DrmScheme.WIDEVINE)
        }
        if (systemProvider.isUsePlayreadyDrm()) {
            SPlog.d("DRM", "Added PLAYREADY ")
            drmSchemesSet.add(DrmScheme.PLAYREADY)
        }
        if (systemProvider.isUseMarlinDrm()) {
            SPlog.d("DRM", "Added MARLIN ")
            // Marlin is the only scheme that needs its library set up, using the caller's scope,
            // before it is offered.
            mediaDomain.marlinProvider.initLibrary(scope)
            drmSchemesSet.add(DrmScheme.MARLIN)
        }
    }

    override fun refreshPlayerDomain(
        playerState: MediaModel.PlayerState,
        message: String?,
        trackInfo: HashMap<String, Any?>?
    ) {
        // The model takes its playerItem from the last action, so the state is tied to whatever
        // startPlaying stored last.
        val mediaAction = mediaDomain.lastMediaAction
        val mediaModel: MediaModel = MediaModel(playerState, mediaAction.playerItem, message, trackInfo)
        // Clears the pending seek, so a later command that reuses lastMediaAction in place does
        // not seek again unless it sets a new position.
        mediaAction.seekToPosition = -1

        val playerItemInQA: String? = mediaModel.playerItem?.contentTitle

        SPlog.d("PlayerLiveData", "refreshPlayerView playerState ${mediaModel.playerState.name} playerItem $playerItemInQA")
        // Setting value directly requires the main thread, per LiveData.
        mediaModelLiveData.value = mediaModel
        serviceMediaModelChangeListener?.onMediaPlayerStateChange(mediaModel)
    }

    /**
     * Holds the schemes initData added for each enabled DRM flag.
     */
    override fun getDrmSchemesSetForUsage(): HashSet<DrmScheme> {
        val use = mediaDomain.drmSchemesSet
        SPlog.d("DRM", "drmSchemesSet size ${use.size}")
        return use
    }

    override fun getCurrentMediaCondition(): MediaDataCondition? {
        // Copied to a local so the null check and the call use the same reference.
        val mediaDataGiver = mediaDataGiver
        var result: MediaDataCondition? = null
        if (mediaDataGiver != null) {
            result = mediaDataGiver.getMediaData()
        }
        return result
    }

    override fun selectAudioTrack(trackAudio: Track?) {
        // The track command is set on a new MediaAction built from lastMediaAction, so the stored
        // action's command is not changed here.
        val mediaAction = MediaAction(mediaDomain.lastMediaAction)
        mediaAction.playerAction = MediaAction.PlayerCommand.SELECT_AUDIO_TRACK
        mediaAction.trackAudio = trackAudio

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    override fun selectSubtitlesTrack(trackSubtitles: Track?) {
        val mediaAction = MediaAction(mediaDomain.lastMediaAction)
        mediaAction.playerAction = MediaAction.PlayerCommand.SELECT_SUBTITLES_TRACK
        mediaAction.trackSubtitles = trackSubtitles

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    override fun selectVideoTrack(trackVideo: Track?) {
        val mediaAction = MediaAction(mediaDomain.lastMediaAction)
        mediaAction.playerAction = MediaAction.PlayerCommand.SELECT_VIDEO_TRACK
        mediaAction.trackVideo = trackVideo

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    /**
     * Both listeners get the same action object; if neither is set, the command is dropped.
     */
    override fun doPlayerAction(mediaAction: MediaAction) {
        doActionListener?.sendPlayerAction(mediaAction)
        doServiceActionListener?.sendPlayerAction(mediaAction)
    }

    override fun continuePlaying() {
        SPlog.d("NewURL", " continuePlaying ")
        // Unlike the copying commands, this changes lastMediaAction itself, so its command and
        // seek stay in place for later reuse.
        val mediaAction = mediaDomain.lastMediaAction
        mediaAction.playerAction = MediaAction.PlayerCommand.CONTINUE_OLD_URL
        mediaAction.seekToPosition = -1

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    override fun pausePlaying() {
        val mediaAction = mediaDomain.lastMediaAction
        mediaAction.playerAction = MediaAction.PlayerCommand.PAUSE
        mediaAction.seekToPosition = -1

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    override fun mute() {
        val mediaAction = MediaAction(mediaDomain.lastMediaAction)
        mediaAction.playerAction = MediaAction.PlayerCommand.MUTE
        // The flag is set before dispatch, so it reads true even if no listener is attached.
        mediaDomain.isMute = true

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    override fun unMute() {
        val mediaAction = MediaAction(mediaDomain.lastMediaAction)
        mediaAction.playerAction = MediaAction.PlayerCommand.UNMUTE
        mediaDomain.isMute = false

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    override fun seekToPosition(seekToPosition: Int) {
        // The position is stored on lastMediaAction itself and stays there until
        // refreshPlayerDomain or another command resets it to -1.
        val mediaAction = mediaDomain.lastMediaAction
        mediaAction.seekToPosition = seekToPosition
        mediaAction.playerAction = MediaAction.PlayerCommand.SEEK_TO_POSITION

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    override fun showDebugViews() {
        val mediaAction = MediaAction(mediaDomain.lastMediaAction)
        mediaAction.playerAction = MediaAction.PlayerCommand.SHOW_DEBUG_VIEW

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    override fun hideDebugViews() {
        val mediaAction = MediaAction(mediaDomain.lastMediaAction)
        mediaAction.playerAction = MediaAction.PlayerCommand.HIDE_DEBUG_VIEW

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    override fun startPlaying(playerItem: PlayerItem, startPosition: Int?) {
        SPlog.d("NewURL", " startPlaying ")
        QAUtils.onNewMediaUrl(" startPlaying() ${playerItem.mediaStatisticsType}${playerItem.mediaUrl?.id} startPosition $startPosition ")
        val url = playerItem.mediaUrl?.playbackUrl
        mediaDomain.lastMediaAction.url = url
        mediaDomain.lastMediaAction.playerAction = MediaAction.PlayerCommand.START_NEW_URL
        // A null start position becomes -1, the same value used elsewhere for "no seek". For
        // example, null gives -1 and 30000 stays 30000.
        mediaDomain.lastMediaAction.seekToPosition = startPosition ?: -1
        // A missing mediaUrl gives mediaId 0 here, but the analytics id below becomes "-1" for the
        // same case.
        mediaDomain.lastMediaAction.mediaId = playerItem.mediaUrl?.id ?: 0
        mediaDomain.lastMediaAction.mediaStatisticsType = playerItem.mediaStatisticsType
        mediaDomain.lastMediaAction.drm = playerItem.mediaUrl?.drm
        // With setStartPausedMode called beforehand, playWReady is false and the new URL loads
        // without starting.
        mediaDomain.lastMediaAction.playWReady = !mediaDomain.startPaused
        mediaDomain.lastMediaAction.playerItem = playerItem

        //QA, analytics
        playerItem.apply {
            // For trailers the title gets mediaDomain.trailerString appended; a null title becomes
            // empty first. For example, title "X" becomes "X" followed by the trailer string.
            mediaDomain.lastMediaAction.analyticsInfo =
                PlayerAnalyticsInfo(
                    contentOpenFrom,
                    isTrailer,
                    contentProgram,
                    isRewind,
                    (playerItem.mediaUrl?.id ?: -1).toString(),
                    if (isTrailer) "${playerItem.contentTitle.orEmpty()}${mediaDomain.trailerString}" else playerItem.contentTitle.orEmpty(),
                    mediaUrl?.playbackUrl,
                    MediaStatisticsTypeKt.getContentTypeByStatisticType(playerItem.mediaStatisticsType)
                )
        }
        SPlog.d(
            "Player",
            " startPlaying playerAction ${mediaDomain.lastMediaAction.playerAction} lastMediaAction.url ${mediaDomain.lastMediaAction.url} lastMediaAction.playWReady ${mediaDomain.lastMediaAction.playWReady} startPosition $startPosition "
        )

        mediaDomain.mediaPresenter.doPlayerAction(mediaDomain.lastMediaAction)
        // Cleared only after dispatch, so this call has already read the paused flag and only the
        // next startPlaying plays normally.
        mediaDomain.startPaused = false
    }

    /**
     * The flag stays set until the next startPlaying, which reads it and then clears it.
     */
    override fun setStartPausedMode() {
        SPlog.d("Player", " setStartPausedMode ${mediaDomain.startPaused} ")
        mediaDomain.startPaused = true
    }

    /**
     * force picks FORCE_STOP; otherwise STOP is sent. Both use a new action built from
     * lastMediaAction.
     */
    override fun systemStop(force: Boolean) {
        val mediaAction = MediaAction(mediaDomain.lastMediaAction)
        if (force) {
            mediaAction.playerAction = MediaAction.PlayerCommand.FORCE_STOP
        } else {
            mediaAction.playerAction = MediaAction.PlayerCommand.STOP
        }

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    override fun systemPause() {
        val mediaAction = MediaAction(mediaDomain.lastMediaAction)
        mediaAction.playerAction = MediaAction.PlayerCommand.PAUSE

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    override fun releasePlayer() {
        val mediaAction = MediaAction(mediaDomain.lastMediaAction)
        mediaAction.playerAction = MediaAction.PlayerCommand.RELEASE

        mediaDomain.mediaPresenter.doPlayerAction(mediaAction)
    }

    override fun isDeviceDefaultPlayerUsed(): Boolean {
        // These three getters read the repository's data source on each call.
        return mediaDomain.repository.dataSource.isDefaultPlayerUsed
    }

    override fun getDefaultAudioLang(): String? {
        return mediaDomain.repository.dataSource.defaultAudioLang
    }

    override fun getDefaultSubtitlesLang(): String? {
        return mediaDomain.repository.dataSource.defaultSubsTrack
    }

    /**
     * Implemented by the UI and the service to receive the actions doPlayerAction forwards.
     */
    interface DoPlayerAction {
        fun sendPlayerAction(mediaAction: MediaAction)
    }

    // Supplies the current playback position and duration of the active player
    interface MediaDataGiver {
        fun getMediaData(): MediaDataCondition
    }
}

/*
 * Maps the MediaView calls onto an Exo2Player and binds that player's output to a
 * HardwareStyledPlayerView child that fills this frame. Calls that command playback go through the
 * player property, which falls back to the application's shared player and binds it via
 * playerInitial. Read-only queries use exo2Player directly and return 0, null or false until a
 * player has been bound. The view drops the player from its surface on detach and rebinds it on
 * attach, and a listener set before binding is handed to the player once playerInitial runs.
 */
package com.tordanor.media_ui.players.exo

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.base_core.domain.DrmList
import com.tordanor.android.base_core.domain.analytics.PlayerAnalyticsInfo
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.android.base_core.qa.QADebugMediaEventListener
import com.tordanor.android.base_ui.FingerPrintCommonEngine
import com.tordanor.media_core.DrmScheme
import com.tordanor.media_ui.players.DrmKeySetIdStorage
import com.tordanor.media_ui.players.MediaListener
import com.tordanor.media_ui.players.MediaView
import java.lang.ref.WeakReference

/**
 * The MediaView over Exo2Player: its video renders into a HardwareStyledPlayerView filling this view. Without a player
 * given through playerInitial, the application's shared player is used (made on first use).
 */
class Exo2PlayerView(context: Context) : FrameLayout(context), MediaView {
    /**
     * Created with the view and added as its only child, at full width and height.
     */
    private val playerView = HardwareStyledPlayerView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var exo2Player: Exo2Player? = null
    // Exo2Player holds its listener weakly; this keeps it alive as long as the view.
    private var mediaListener: MediaListener? = null

    /**
     * Returns the bound player. When none is bound, it takes the application's player, creating
     * and storing one there first, and binds it through playerInitial so later reads skip this
     * path. For example, a fresh view whose app.player is already set reuses that player instead
     * of creating a new one.
     */
    private val player: Exo2Player
        get() = exo2Player ?: (context.applicationContext as ApplicationTordanor).let { app ->
            (app.player ?: Exo2Player(context, false, false, false).also { app.player = it }).also(::playerInitial)
        }

    /**
     * Binding order: the player gets a weak reference to the surface view, then the surface view
     * gets the underlying player. Last, any listener stored earlier is registered, so a
     * setMediaListener call made before binding still takes effect.
     */
    fun playerInitial(exo2Player: Exo2Player) {
        this.exo2Player = exo2Player
        exo2Player.simpleExoPlayerView = WeakReference(playerView)
        playerView.player = exo2Player.player
        mediaListener?.let(exo2Player::setModelLiveData)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebinds only a player that was bound before, and only if detaching cleared it. With no
        // player bound, nothing happens.
        exo2Player?.let { if (playerView.player == null) playerView.player = it.player }
    }

    override fun onDetachedFromWindow() {
        // Cleared before super, so the player lets go of the surface and cue listener as the view
        // leaves the window. The player itself stays alive and bound to this view.
        playerView.player = null
        super.onDetachedFromWindow()
    }

    /**
     * Unlike the commands, queries never create a player; with none bound they report 0.
     */
    override fun getCurrentPosition(): Long = exo2Player?.player?.currentPosition ?: 0L

    override fun getDuration(): Long = exo2Player?.player?.duration ?: 0L

    override fun pauseVideo(playerAnalyticsInfo: PlayerAnalyticsInfo?) = player.pause()

    override fun continueVideo() = player.play()

    override fun mute() = player.setMuted(true)

    override fun unMute() = player.setMuted(false)

    override fun seekToPosition(position: Int) = player.seekToPosition(position.toLong())

    override fun isReady(): Boolean = exo2Player?.player?.playbackState == Player.STATE_READY

    override fun getMediaId(): String? = exo2Player?.currentMediaId?.toString()

    override fun setMediaListener(listener: MediaListener) {
        mediaListener = listener
        player.setModelLiveData(listener)
    }

    override fun stopVideo(playerAnalyticsInfo: PlayerAnalyticsInfo?, onError: Boolean) {
        exo2Player?.player?.stop()
    }

    override fun playNewVideo(url: String?, setPosition: Int?, drmList: DrmList?, isPlayWhenReady: Boolean, mediaId: Int, mediaStatisticsType: MediaStatisticsType?, analyticsInfo: PlayerAnalyticsInfo?) {
        // A null url is ignored before the player property is read, so no player is created for
        // it.
        if (url == null) return
        player.playNewVideo(url, setPosition?.toLong(), mediaId, drmList, isPlayWhenReady, analyticsInfo)
    }

    override fun swapResizeMode() {
    }

    override fun setQADebugListener(listener: QADebugMediaEventListener?) {
        // The player keeps only a weak reference, so the caller must keep the listener alive.
        player.qaDebugMediaEventListener = WeakReference(listener)
    }

    override fun showDebugView(show: Boolean) {
        exo2Player?.debugTextView?.get()?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun clearTrackSelection(trackType: TrackType) = player.clearTrackSelection(trackType)

    override fun selectTrack(track: Track) = player.selectTrack(track)

    override fun saveLastSelectedTracksData(selectedAudioCaption: String?, selectedSubCaption: String?) =
        player.saveLastSelectedTracksData(selectedAudioCaption, selectedSubCaption)

    /**
     * Clears the saved choices by saving null for both audio and subtitles.
     */
    override fun clearTrackSelectionValues() = player.saveLastSelectedTracksData(null, null)

    override fun getLastSelectedAudioIndex(): String? = exo2Player?.getLastSelectedAudioIndex()

    override fun getLastSelectedSubIndex(): String? = exo2Player?.getLastSelectedSubIndex()

    override fun useDrmScheme(drmSchemes: Set<DrmScheme>, storage: DrmKeySetIdStorage?) {
        player.setDrmSchemes(drmSchemes)
        player.drmKeySetIdStorage = storage
    }

    override fun setFingerDataStorage(fingerPrintCommonEngine: FingerPrintCommonEngine?) {
    }

    override fun setDefaultAudioAndSubtitlesLang(audio: String?, subtitles: String?) = player.setDefaultAudioAndSubtitlesLang(audio, subtitles)

    override fun releasePlayer() {
        // Releases only a bound player, so nothing is created just to be released. The reference
        // stays set afterwards.
        exo2Player?.release()
    }

    override fun getUrl(): String? = exo2Player?.player?.currentMediaItem?.localConfiguration?.uri?.toString()
}

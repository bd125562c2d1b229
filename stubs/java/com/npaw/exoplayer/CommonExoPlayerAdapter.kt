// Stand-in for NPAW's ExoPlayer adapter base (not served): follows the player's state and bitrate for the vendored adapter.
package com.npaw.exoplayer

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

open class CommonExoPlayerAdapter(val context: Context, val player: ExoPlayer?) : Player.Listener {
    private val analyticsListener = ExoPlayerAnalyticsListener()
    var skipStateChangedIdle = false
    var lastError: PlaybackException? = null
        private set

    init {
        player?.addListener(this)
        player?.addAnalyticsListener(analyticsListener)
    }

    fun getBitrateEstimate(): Long = analyticsListener.bitrateEstimate

    fun isOnlyAudio(): Boolean = player?.videoFormat == null && player?.audioFormat != null

    open fun getBitrate(): Long? = getBitrateEstimate()

    /**
     * This stub only keeps the error, whereas the NPAW adapter reports a player error to its
     * analytics.
     */
    override fun onPlayerError(error: PlaybackException) {
        lastError = error
    }

    fun unregisterListeners() {
        player?.removeListener(this)
        player?.removeAnalyticsListener(analyticsListener)
    }
}

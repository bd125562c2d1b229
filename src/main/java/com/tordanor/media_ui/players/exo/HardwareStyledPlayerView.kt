/*
 * Holds a full-size video surface with a subtitle view over it. The subtitle view is added second
 * so its cues draw on top.
 */
package com.tordanor.media_ui.players.exo

import android.content.Context
import android.view.SurfaceView
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.ui.SubtitleView

/** The player's video surface: the player bound here renders into it, and its text cues show over it. */
class HardwareStyledPlayerView(context: Context) : FrameLayout(context) {
    private val surfaceView = SurfaceView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private val subtitleView = SubtitleView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private val cuesListener = object : Player.Listener {
        override fun onCues(cueGroup: CueGroup) = subtitleView.setCues(cueGroup.cues)
    }

    /**
     * A new player first unbinds the old one from the surface and cue listener, then binds itself.
     * Its current cues show at once rather than waiting for the next onCues. Setting null clears
     * the shown subtitles.
     */
    var player: Player? = null
        set(value) {
            field?.clearVideoSurfaceView(surfaceView)
            field?.removeListener(cuesListener)
            field = value
            value?.setVideoSurfaceView(surfaceView)
            value?.addListener(cuesListener)
            subtitleView.setCues(value?.currentCues?.cues)
        }
}

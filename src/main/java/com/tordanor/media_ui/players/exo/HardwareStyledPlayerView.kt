package com.tordanor.media_ui.players.exo

import android.content.Context
import android.view.SurfaceView
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player

/** The player's video surface: the player bound here renders into it. */
class HardwareStyledPlayerView(context: Context) : FrameLayout(context) {
    private val surfaceView = SurfaceView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    var player: Player? = null
        set(value) {
            field?.clearVideoSurfaceView(surfaceView)
            field = value
            value?.setVideoSurfaceView(surfaceView)
        }
}

package com.tordanor.android.ui_mobile

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.players.exo.HardwareStyledPlayerView
import java.lang.ref.WeakReference

/**
 * The phone's picture-in-picture window, opened with the content type under PIP_ACTIVITY_EXTRAS: it enters PiP mode
 * as it starts and plays the item that the phone player left ([playerItem], from [position]) in its own Exo2Player;
 * expanding it returns to the app.
 */
class MobilePipActivity : ComponentActivity() {
    var exo2Player: Exo2Player? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = HardwareStyledPlayerView(this)
        setContentView(view)
        val item = playerItem
        val url = item?.mediaUrl?.playbackUrl
        if (url != null) {
            exo2Player = Exo2Player(this, false, false, false).apply {
                simpleExoPlayerView = WeakReference(view)
                playNewVideo(url, position, item.mediaUrl!!.id, item.mediaUrl!!.drm, true, null)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) enterPictureInPictureMode(PictureInPictureParams.Builder().build())
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Expanded: back to the app; closed: the window goes with its player.
        if (!isInPictureInPictureMode) {
            if (!isFinishing) startActivity(Intent(this, MobileSingleActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            finish()
        }
    }

    override fun onDestroy() {
        exo2Player?.release()
        super.onDestroy()
    }

    companion object {
        /** The item the phone player was playing when it was left for PiP, and its position in ms. */
        var playerItem: PlayerItem? = null
        var position: Long? = null
    }
}

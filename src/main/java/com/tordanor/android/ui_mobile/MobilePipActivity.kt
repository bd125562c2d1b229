package com.tordanor.android.ui_mobile

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_ui.FullScreenSetter
import com.tordanor.android.base_ui.PiPModeController
import com.tordanor.android.ui_mobile.pip.MobilePipFragment

/**
 * The phone's picture-in-picture window, opened with the content type under PIP_ACTIVITY_EXTRAS: it enters PiP mode
 * as it starts and hosts MobilePipFragment, which plays the item that the phone player left ([playerItem], from
 * [position]); the window's buttons reach the fragment as ACTION_PIP_CONTROLS broadcasts. Expanding it returns to the app.
 */
class MobilePipActivity : FragmentActivity(), PiPModeController, FullScreenSetter {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MobilePipFragment()).commit()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(updatePictureInPictureParams(true, AppConfigProvider.config.getIsPipInLiveMode()))
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(finishPipReceiver, IntentFilter("BG_SHOW_BROADCAST"))
    }

    /** The app plays another item (PipModeController.updatePipMode(false), MobileSingleActivity.exitPipMode): the window ends. */
    private val finishPipReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.getStringExtra("PIP_BROADCAST") == "FINISH_PIP") finish()
        }
    }

    override fun onPause() {
        // The window's place, from which the phone player plays on; an ending window no longer runs (the player, once
        // back in front, leaves PiP through the main frame's PipModeController)
        position = (supportFragmentManager.fragments.firstOrNull() as? MobilePipFragment)?.mediaFragment?.tordanorVideo?.getCurrentPosition()
        if (isFinishing) AppConfigProvider.config.setIsPipActivityRunning(false)
        super.onPause()
    }

    override fun onStop() {
        position = (supportFragmentManager.fragments.firstOrNull() as? MobilePipFragment)?.mediaFragment?.tordanorVideo?.getCurrentPosition()
        super.onStop()
    }

    override fun onDestroy() {
        if (isFinishing) AppConfigProvider.config.setIsPipActivityRunning(false)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishPipReceiver)
        super.onDestroy()
    }

    override fun registerPiPBroadcastReceiver(receiver: BroadcastReceiver) {
        ContextCompat.registerReceiver(this, receiver, IntentFilter("ACTION_PIP_CONTROLS"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun unregisterPiPBroadcastReceiver(receiver: BroadcastReceiver) {
        unregisterReceiver(receiver)
    }

    /** The window's buttons: play or pause (4 pauses, 6 plays) and, for what is not live, previous (2) and next (8). */
    @RequiresApi(Build.VERSION_CODES.O)
    fun updatePictureInPictureParams(isPlaying: Boolean, isLive: Boolean): PictureInPictureParams {
        fun action(code: Int, icon: Int) = RemoteAction(
            Icon.createWithResource(this, icon), code.toString(), code.toString(),
            PendingIntent.getBroadcast(
                this, code, Intent("ACTION_PIP_CONTROLS").setPackage(packageName).putExtra("control_type", code),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        val playPause = if (isPlaying) action(4, R.drawable.ic_redesign_pause_filled) else action(6, R.drawable.ic_redesign_play_filled)
        val actions = if (isLive) listOf(playPause)
        else listOf(action(2, R.drawable.ic_redesign_rewind_prev), playPause, action(8, R.drawable.ic_redesign_rewind_next))
        return PictureInPictureParams.Builder().setActions(actions).build()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Expanded: back to the app; closed: the window goes with its player.
        if (!isInPictureInPictureMode) {
            if (!isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) startActivity(Intent(this, MobileSingleActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            finish()
        }
    }

    companion object {
        /** The item the phone player was playing when it was left for PiP, and its position in ms. */
        var playerItem: PlayerItem? = null
        var position: Long? = null
    }
}

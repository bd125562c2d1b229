/*
 * Base for mobile player screens: it hosts a child STB media fragment, lays a media control drawer
 * over the full-screen container, and routes picture-in-picture, cast and TV-box events to it.
 * onViewCreated wires things in order: find the child, attach its listeners, stop the player or
 * hand it to the background service, get the subclass views, build the drawer, then ping for TV
 * boxes. onStop sets onStopped; onResume reads it to restart paused, then clears it, and also
 * restores full screen, mute and playback location. Picture-in-picture actions arrive through a
 * broadcast receiver registered with the activity and removed in onDestroyView.
 */
package com.tordanor.media_ui.presentation.mobile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.ViewModel

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_ui.FullScreenSetter
import com.tordanor.android.base_ui.PiPModeController
import com.tordanor.android.base_ui.di.AppTordanor
import com.tordanor.android.base_ui.media.MobileMediaControlDrawer
import com.tordanor.android.base_ui.media.MobileMediaControlDrawer.MediaControlsState
import com.tordanor.android.base_ui.media.MobileMediaControlDrawer.PlaybackLocation
import com.tordanor.android.ui_mobile.MobilePipActivity
import com.tordanor.android.ui_mobile.pip.MobilePipFragment
import com.tordanor.media_ui.presentation.FeatureDataProvider
import com.tordanor.android.base_core.domain.udp.DeviceInfo
import com.tordanor.android.base_core.domain.udp.PlayerType
import com.tordanor.android.base_core.domain.udp.UdpMessage
import com.tordanor.android.base_core.domain.udp.UdpObject
import com.tordanor.media_ui.presentation.stb.StbMediaFragment
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.media_ui.service.BackGroundServiceManager
import com.tordanor.media_ui.service.TordanorMediaService
import com.thundernettvgo.android.R

import kotlin.Pair

abstract class MobileBasePipPlayerFragment<T : ViewModel> : MobileBasePipFrag<T>(),
    FeatureDataProvider, MobileMediaEventProvider {

    var chromeCastPlayerPosition: Long? = null

    var fullScreenMediaContainer: ViewGroup? = null
    var mediaControlDrawer: MobileMediaControlDrawer? = null

    var playerItem: PlayerItem? = null

    var mediaFragment: StbMediaFragment? = null

    var progress: ProgressBar? = null
    var shutter: TextView? = null

    /**
     * Set by onStop and cleared by onResume after the return-from-stop handling; onViewCreated
     * also clears it.
     */
    var onStopped: Boolean = false

    var lastSuccessUrlLWithType: Pair<String, Int>? = null

    /**
     * Data source for the drawer; controlEventListener and the listeners at the end are separate
     * holder instances, each bound to this fragment.
     */
    val mediaDataHolder = MobileBasePlayerFragmentMediaDataHolder(this)

    /**
     * Recomputed from the drawer state before each PiP update, so it holds only the last computed
     * value.
     */
    var isPlaying = true
    var isLive = false

    val controlEventListener = MobileBasePlayerFragmentMediaDataHolder(this)

    abstract val playerType: PlayerType
    /**
     * Hook run from onResume on return from stop with no cast session and no selected item; does
     * nothing unless overridden.
     */
    open fun isItemTrailer() = Unit
    // The drawer's debug button (shown with the player's debug views) turns on the player's debug views.
    fun launchUnitySimulation() = mediaFragment?.controller?.showDebugViews()
    open fun isPrevItemEnable(): Boolean = false
    open fun isNextItemEnable(): Boolean = false
    /**
     * Must set fullScreenMediaContainer, because onViewCreated dereferences it with !! right after
     * this call.
     */
    abstract fun provideMediaViews(view: View)
    abstract fun provideDescriptionViews(view: View)
    abstract fun getSelectItemLogoUrl()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val trailerFailedText = getString(R.string.tv_show_player_trailer_note)

        // The child must be added under the tag MEDIA_STB; otherwise mediaFragment stays null and
        // every later mediaFragment call here is skipped.
        mediaFragment = childFragmentManager.findFragmentByTag("MEDIA_STB") as? StbMediaFragment
        mediaFragment?.mediaPlayerStateStateListener = mediaPlayerStateListener

        mediaFragment?.mediaPlayerControlsListener = mediaPlayerControlsListener

        val config = AppConfigProvider.config
        // Without background play, setup stops the player with systemStop(false), the same call
        // onStop makes.
        if (!config.isPlayingInBgModeOn) {
            mediaFragment?.controller?.systemStop(false)
        } else {
            // Background play: the bound media service takes the presenter's actions and states.
            val binder = (MediaConfigProvider.INSTANCE.config.mediaService as? BackGroundServiceManager)?.tordanorMediaServiceBinder
            mediaFragment?.provideViewModel()?.mediaPresenter?.let { binder?.service?.attachPresenter(it) }
        }
        onStopped = false

        provideMediaViews(view)

        val mediaContainer = fullScreenMediaContainer!!
        // Falls back to false when any link from the child fragment down to the data source is
        // null.
        val diagnosticShowPlayerDebugViews =
            mediaFragment?.provideViewModel()?.mediaPresenter?.mediaDomain?.repository?.dataSource?.diagnosticShowPlayerDebugViews
                ?: false

        mediaControlDrawer = MobileMediaControlDrawer(
            mediaContainer,
            mediaDataHolder,
            diagnosticShowPlayerDebugViews
        ) { launchUnitySimulation() }
        // The drawer frame lives in the container and is removed with all its other children in
        // onDestroyView.
        mediaContainer.addView(mediaControlDrawer?.globalFrame)
        mediaControlDrawer?.controlEventListener = controlEventListener
        // Choosing a TV box in the drawer calls playOnTv with that device.
        mediaControlDrawer?.onUdpDeviceSelected = ::playOnTv

        // Returning true consumes every touch on the video view, so only the drawer reacts to it.
        mediaFragment?.view?.setOnTouchListener { _, _ ->
            mediaControlDrawer?.onVideoTouch()
            return@setOnTouchListener true
        }
        mediaFragment?.tordanorVideo?.setQADebugListener(QADebugMediaEventLogger())

        provideDescriptionViews(view)

        // The UDP manager gets another new holder bound to this fragment, not mediaDataHolder.
        mediaFragment?.provideViewModel()?.mediaPresenter?.udpManager?.initData(
            MobileBasePlayerFragmentMediaDataHolder(this)
        )
        // The TV boxes of this profile answer the ping; they join the drawer's share row.
        mediaFragment?.provideViewModel()?.sendUdpMessage()

        val activity = (activity as? PiPModeController)
        // The receiver is registered only when the activity implements PiPModeController, and
        // onDestroyView removes it under the same check.
        if (activity != null) {
            activity.registerPiPBroadcastReceiver(broadcastReceiver)
        }
    }

    /** Play on TV: the chosen box opens what plays here, from the current position. */
    fun playOnTv(device: DeviceInfo) {
        // Does nothing without a playerItem; the position is 0 when there is no video view, and a
        // missing analytics id is sent as 0.
        val item = playerItem ?: return
        val position = mediaFragment?.tordanorVideo?.getCurrentPosition() ?: 0L
        // The player type is sent as its enum ordinal, so reordering PlayerType changes the number
        // the box receives.
        mediaFragment?.provideViewModel()?.mediaPresenter?.udpManager?.sendEventMessage(
            UdpMessage("play", device, udpObject = UdpObject(item.mediaAnalyticId ?: 0, item.contentTitle, position, playerType.ordinal))
        )
    }

    override fun onStop() {
        super.onStop()
        SPlog.d("PlayerStop", "onStop")

        // Mirrors setup: without background play, leaving the screen stops the player; with it,
        // the player is not stopped here.
        if (!AppConfigProvider.config.isPlayingInBgModeOn) {
            mediaFragment?.controller?.systemStop(false)
        }
        onStopped = true
    }

    override fun onPause() {
        super.onPause()
        mediaControlDrawer?.mediaDataHolder?.getCurrentMediaCondition()?.currentPosition
        mediaControlDrawer?.mediaDataHolder?.getCurrentMediaCondition()?.duration
    }

    override fun onResume() {
        super.onResume()

        // While the PiP activity runs, its actions are rebuilt on each resume.
        if (AppConfigProvider.config.isPipActivityRunning) {
            updatePipControls()
        }

        if (onStopped) {
            // TV playback is left as it is on return from stop; other types are put into
            // start-paused mode.
            if (playerType != PlayerType.TV) {
                mediaFragment?.controller?.setStartPausedMode()
            }
            val castSession = getCurrentCastSession(
                context,
                (context?.applicationContext as AppTordanor).systemProvider
            )
            // The unchecked cast requires subclasses that get here to be MobilePipFragment, and
            // the application to be AppTordanor.
            if (castSession == null && !(this as MobilePipFragment).isSelectItemExist()) {
                isItemTrailer()
            }
            onStopped = false
        }

        val drawer = mediaControlDrawer
        // Full screen is reapplied on each resume while the drawer is not in the normal-screen
        // state.
        if (drawer != null && !drawer.getMediaControlDrawerState().isNormalScreen) {
            (activity as? FullScreenSetter)?.let {
                // immersive sticky full screen with hidden navigation and status bars
                (it as MobilePipActivity).window.decorView.systemUiVisibility = 5894
            }
        }

        refreshMute()
        mediaControlDrawer?.let {
            val currentSession = getCurrentCastSession(
                context,
                (context?.applicationContext as AppTordanor).systemProvider
            )
            // A current cast session sets the drawer to REMOTE; no session sets it to LOCAL.
            it.changePlaybackState(if (currentSession == null) PlaybackLocation.LOCAL else PlaybackLocation.REMOTE)
        }
    }

    override fun onDestroyView() {
        (activity as? PiPModeController)?.unregisterPiPBroadcastReceiver(broadcastReceiver)
        fullScreenMediaContainer?.removeAllViews()
        fullScreenMediaContainer = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The stored value is isNormalScreen, and it defaults to true when there is no drawer.
        outState.putBoolean(
            "KEY_SAVE_INSTANCE_IS_VIDEO_FULL_SCREEN",
            mediaControlDrawer?.getMediaControlDrawerState()?.isNormalScreen ?: true
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * The two checks are independent: the player is stopped only in background mode, and the media
     * service is stopped with ACTION_STOP_SERVICE whenever the default player is not used.
     */
    fun resetBackGroundPlayer() {
        if (AppConfigProvider.config.isPlayingInBgModeOn) {
            mediaFragment?.controller?.systemStop(false)
        }
        if (!AppConfigProvider.config.isDefaultPlayerUsed) {
            val playerIntent: Intent = Intent(activity?.applicationContext, TordanorMediaService::class.java).apply {
                action = TordanorMediaService.ACTION_STOP_SERVICE
            }
            activity?.stopService(playerIntent)
        }
    }

    private fun refreshMute() {
        val fragment = mediaFragment
        // The drawer shows volume enabled only when a media fragment exists and its domain is not
        // muted; with no media fragment it shows volume disabled.
        if (fragment != null && !fragment.viewModel.mediaPresenter.mediaDomain.isMute) {
            mediaControlDrawer?.controlEventListener?.onVolumeEnable()
        } else {
            mediaControlDrawer?.controlEventListener?.onVolumeDisable()
        }
    }

    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Intents with any other action are ignored.
            if (intent != null && intent.action == "ACTION_PIP_CONTROLS") {
                val currentState = mediaControlDrawer?.currentState
                // Any drawer state other than STOPPED counts as playing, and a missing drawer
                // state counts as playing too.
                val statePlaying = currentState?.let {
                    it.mediaControlsState != MediaControlsState.STOPPED
                } ?: true
                isPlaying = statePlaying
                isLive = AppConfigProvider.config.getIsPipInLiveMode()

                val controlFlag = intent.getIntExtra("control_type", 0)

                // Example: drawer STOPPED and control_type 4, so isPlaying starts false, flips to
                // true and onPlayPause(true) is sent. A missing extra reads 0, matches no branch,
                // and leads only to the PiP refresh.
                when (controlFlag) {
                    // play / pause
                    4, 6 -> {
                        isPlaying = !isPlaying
                        controlEventListener.onPlayPause(isPlaying)
                    }
                    // next item
                    8 -> {
                        isPlaying = true
                        controlEventListener.onNext()
                    }
                    // previous item
                    2 -> {
                        isPlaying = true
                        controlEventListener.onPrevious()
                    }
                }

                // Runs after every control, unknown ones included, so the PiP actions match the
                // new state.
                mediaControlDrawer?.controlEventListener?.updatePipControls()
            }
        }
    }

    /**
     * Computes isPlaying and isLive the same way as the receiver, then rebuilds the activity's
     * picture-in-picture params from them.
     */
    fun updatePipControls() {
        val statePlaying = mediaControlDrawer?.currentState?.let {
            it.mediaControlsState != MediaControlsState.STOPPED
        } ?: true

        isPlaying = statePlaying
        isLive = AppConfigProvider.config.getIsPipInLiveMode()

        val activity = (activity as? PiPModeController)
        if (activity != null) {
            mediaControlDrawer?.controlEventListener?.isPrevItemEnable()
            mediaControlDrawer?.controlEventListener?.isNextItemEnable()
            // Unchecked cast: a PiPModeController that is not a MobilePipActivity throws here.
            val pipActivity = activity as MobilePipActivity
            // Picture-in-picture params need Android O or later; older versions log a non-fatal
            // throwable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pipActivity.setPictureInPictureParams(pipActivity.updatePictureInPictureParams(isPlaying, isLive))
            } else {
                QAUtils.CrashLoggerUtils.sendNonFatalThrowable(Throwable("pip not supported"))
            }
        }
    }

    /**
     * Both listeners are attached to the child media fragment in onViewCreated, and each is its
     * own holder instance.
     */
    val mediaPlayerControlsListener = MobileBasePlayerFragmentMediaDataHolder(this)

    val mediaPlayerStateListener = MobileBasePlayerFragmentMediaDataHolder(this)

    /**
     * Its status updates refresh the cast status name on the drawer.
     */
    val castRemoteStatusCallback = CastRemoteStatusCallback(this)

    val castRemoteSessionManagerListener = CastRemoteSessionManagerListener(this)
}

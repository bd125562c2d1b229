/*
 * Implements five listener interfaces in one object, so the fragment can hand the same instance to
 * both the drawer and the player side. Each call reads the fragment's drawer, or its media
 * fragment's controller, at the moment of the call. Nothing is cached, so calls made while either
 * is missing do nothing or return null.
 */
package com.tordanor.media_ui.presentation.mobile

import android.view.View
import com.tordanor.android.base_core.domain.media.MediaDataCondition
import com.tordanor.android.base_core.domain.udp.DeviceInfo
import com.tordanor.android.base_core.domain.udp.UdpListener
import com.tordanor.android.base_ui.media.ControlEventListener
import com.tordanor.android.base_ui.media.MobileMediaControlDrawer
import com.tordanor.android.base_ui.media.MobileMediaControlDrawer.MediaControlsState
import com.tordanor.media_core.MediaModel
import com.tordanor.media_core.MediaPlayerStateListener
import com.tordanor.media_ui.presentation.MediaPlayerControlsListener

/**
 * The fragment's link between its drawer and its player: the drawer reads the position from the player and sends the
 * user's choices to it, the player's states reach the drawer, and the devices found for play-on-TV show its share row.
 */
class MobileBasePlayerFragmentMediaDataHolder(private val fragment: MobileBasePipPlayerFragment<*>) :
    MobileMediaControlDrawer.MediaDataHolder, ControlEventListener, MediaPlayerControlsListener, MediaPlayerStateListener,
    UdpListener {

    /**
     * A getter, not a stored value, so it follows the media fragment as it comes and goes.
     */
    private val controller get() = fragment.mediaFragment?.controller

    override fun getCurrentMediaCondition(): MediaDataCondition? = controller?.getCurrentMediaCondition()

    /**
     * Auto-hiding of the controls stays off while the user drags the seek bar, so the controls
     * remain visible throughout.
     */
    override fun onUserSeekNavigationStarted() {
        fragment.mediaControlDrawer?.currentState?.controlHidingIsEnabled = false
    }

    /**
     * Hiding is turned back on before the seek. The player moves only once the drag ends, not
     * while dragging.
     */
    override fun onUserSeekNavigationFinished(progress: Long) {
        fragment.mediaControlDrawer?.currentState?.controlHidingIsEnabled = true
        controller?.seekToPosition(progress.toInt())
    }

    override fun onPlayPause(play: Boolean) {
        if (play) controller?.continuePlaying() else controller?.pausePlaying()
    }

    override fun onNext() = fragment.moveToNext()

    override fun onPrevious() = fragment.moveToPrevious()

    override fun isPrevItemEnable(): Boolean = fragment.isPrevItemEnable()

    override fun isNextItemEnable(): Boolean = fragment.isNextItemEnable()

    override fun onVolumeEnable() {
        fragment.mediaControlDrawer?.currentState?.isSoundEnabled = true
    }

    override fun onVolumeDisable() {
        fragment.mediaControlDrawer?.currentState?.isSoundEnabled = false
    }

    override fun updatePipControls() = fragment.updatePipControls()

    /**
     * Any state other than PLAYING shows the stopped controls.
     */
    override fun onMediaPlayerStateChange(mediaModel: MediaModel) {
        fragment.mediaControlDrawer?.changeMediaControlsState(
            if (mediaModel.playerState == MediaModel.PlayerState.PLAYING) MediaControlsState.PLAYING else MediaControlsState.STOPPED
        )
    }

    /**
     * An empty device list hides the share row; one or more devices show it.
     */
    override fun onDeviceListRecive(list: List<String>) {
        fragment.mediaControlDrawer?.udpShareLayout?.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDeviceReceived(deviceInfo: DeviceInfo) {
        fragment.mediaControlDrawer?.showUdpDevice(deviceInfo)
    }
}

package com.tordanor.android.base_ui.media

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.RewindData
import com.tordanor.android.base_core.domain.udp.DeviceInfo
import com.tordanor.android.base_ui.media.udpdevices.MediaUdpDeviceAdapter
import com.tordanor.android.base_ui.media.udpdevices.MobileUdpDeviceViewHolder
import com.tordanor.android.base_core.domain.media.MediaDataCondition

/**
 * The phone player's control drawer over the video in [container]: play/pause, the progress and seek bars, the live
 * rewind hint and the cast status. Taps show the controls, which hide again after [hideDelay]; while shown, the
 * progress is redrawn every [progressUpdateTimeInterval] from [mediaDataHolder]; the user's choices go to
 * [controlEventListener].
 */
class MobileMediaControlDrawer(
    container: ViewGroup,
    val mediaDataHolder: MediaDataHolder?,
    diagnosticShowPlayerDebugViews: Boolean,
    onDebugClick: () -> Unit,
) {
    enum class MediaControlsState { PLAYING, STOPPED }
    enum class PlaybackLocation { LOCAL, REMOTE }
    enum class MediaControlFeatureMode { ON_DEMAND, LIVE, LIVE_REWIND, LIVE_EVENT, LIVE_REWIND_EVENT }

    /** Where the drawer reads the position and duration of what plays. */
    interface MediaDataHolder {
        fun getCurrentMediaCondition(): MediaDataCondition?
    }

    val globalFrame: View = LayoutInflater.from(container.context).inflate(R.layout.mobile_media_control_drawer, container, false)
    val controllerFrame: View = globalFrame.findViewById(R.id.media_control_frame)!!
    val settingsLayout: View = globalFrame.findViewById(R.id.media_control_settings)!!
    val udpShareLayout: View = globalFrame.findViewById(R.id.media_control_udp_share)!!
    val progressBar: SeekBar = globalFrame.findViewById(R.id.media_control_progress)!!
    val seekBar: SeekBar = globalFrame.findViewById(R.id.media_control_seek)!!
    val hintRewindTv: TextView = globalFrame.findViewById(R.id.media_control_hint_rewind)!!
    private val playPause: ImageView = globalFrame.findViewById(R.id.media_control_play_pause)!!
    private val castStatus: TextView = globalFrame.findViewById(R.id.media_control_cast_status)!!

    var controlEventListener: ControlEventListener? = null
    /** The TV boxes found for play-on-TV, listed in the share row; a tap on one hands it to [onUdpDeviceSelected]. */
    val udpDevices = RecyclerView(container.context)
    private val udpDeviceAdapter = MediaUdpDeviceAdapter().apply { list = ArrayList<DeviceInfo>() }
    var onUdpDeviceSelected: ((DeviceInfo) -> Unit)? = null
    val currentState = MediaControlDrawerState(
        MediaControlsState.PLAYING, true, true, true, false, MediaControlFeatureMode.ON_DEMAND, true, null,
        PlaybackLocation.LOCAL
    )

    var isTouchActive = false
    var isUserStopTouching = false
    var lastRewindData: RewindData? = null
    val seekBarShowingDelay = 1000L
    val progressUpdateTimeInterval = 1000L
    private val hideDelay = 4000L

    private val controlHider: Runnable = MobileMediaControlDrawerRunnable(this, 0)
    val actionAfterUserSeekingFinish: Runnable = MobileMediaControlDrawerRunnable(this, 1)
    val videoProgressDrawer: Runnable = MobileMediaControlDrawerRunnable(this, 2)

    init {
        val gestureDetector = GestureDetector(container.context, MediaControlDrawerGestureListener(this))
        globalFrame.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
        seekBar.setOnSeekBarChangeListener(MediaControlDrawerSeekBarListener(this, 0))
        progressBar.setOnSeekBarChangeListener(MediaControlDrawerSeekBarListener(this, 1))
        playPause.setOnClickListener {
            controlEventListener?.onPlayPause(currentState.mediaControlsState == MediaControlsState.STOPPED)
            restartControlHiding()
        }
        globalFrame.findViewById<View>(R.id.media_control_debug)!!.run {
            visibility = if (diagnosticShowPlayerDebugViews) View.VISIBLE else View.GONE
            setOnClickListener { onDebugClick() }
        }
        // The progress is redrawn while the drawer is on screen.
        globalFrame.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                controllerFrame.post(videoProgressDrawer)
            }

            override fun onViewDetachedFromWindow(v: View) {
                controllerFrame.removeCallbacks(videoProgressDrawer)
                controllerFrame.removeCallbacks(controlHider)
                progressBar.removeCallbacks(actionAfterUserSeekingFinish)
            }
        })
        udpDeviceAdapter.onDeviceSelected = View.OnClickListener { row ->
            (udpDevices.findContainingViewHolder(row) as? MobileUdpDeviceViewHolder)?.device?.let { onUdpDeviceSelected?.invoke(it) }
        }
        udpDevices.layoutManager = LinearLayoutManager(container.context)
        udpDevices.adapter = udpDeviceAdapter
        (udpShareLayout as ViewGroup).addView(udpDevices)
        redrawControl()
        restartControlHiding()
    }

    /** A TV box answered the ping: it joins the share row (once per device id), which is shown. */
    fun showUdpDevice(device: DeviceInfo) {
        @Suppress("UNCHECKED_CAST") val devices = udpDeviceAdapter.list as ArrayList<DeviceInfo>
        if (devices.none { it.id == device.id }) {
            devices.add(device)
            udpDeviceAdapter.notifyItemInserted(devices.size - 1)
        }
        udpShareLayout.visibility = View.VISIBLE
    }

    fun getMediaControlDrawerState(): MediaControlDrawerState = currentState

    /** A tap on the video: hides shown controls, shows hidden ones. */
    fun onVideoTouch() {
        if (currentState.isDrawerGestureBlocked) return
        if (currentState.isControlVisibility) {
            currentState.isControlVisibility = false
            redrawControl()
        } else {
            showMediaControl()
        }
    }

    fun showMediaControl() {
        currentState.isControlVisibility = true
        redrawControl()
        restartControlHiding()
    }

    fun restartControlHiding() {
        controllerFrame.removeCallbacks(controlHider)
        controllerFrame.postDelayed(controlHider, hideDelay)
    }

    fun redrawControl() {
        controllerFrame.visibility = if (currentState.isControlVisibility) View.VISIBLE else View.GONE
        playPause.setImageResource(
            if (currentState.mediaControlsState == MediaControlsState.PLAYING) R.drawable.ic_redesign_pause_filled
            else R.drawable.ic_redesign_play_filled
        )
        if (currentState.isControlVisibility && mediaDataHolder != null) drawPlayingState()
    }

    /** The position and duration of what plays, on both bars (the seek bar only while the user is not seeking). */
    fun drawPlayingState() {
        val condition = mediaDataHolder?.getCurrentMediaCondition() ?: return
        progressBar.max = condition.duration.toInt()
        if (currentState.mediaControlFeatureMode == MediaControlFeatureMode.ON_DEMAND) {
            progressBar.progress = condition.currentPosition.toInt()
        }
        if (!seekBar.isActivated) {
            seekBar.max = progressBar.max
            seekBar.progress = condition.currentPosition.toInt()
        }
    }

    fun changeMediaControlsState(state: MediaControlsState) {
        currentState.mediaControlsState = state
        redrawControl()
    }

    fun changeMediaControlFeatureMode(mode: MediaControlFeatureMode) {
        currentState.mediaControlFeatureMode = mode
        redrawControl()
    }

    fun changePlaybackState(location: PlaybackLocation) {
        currentState.playbackLocation = location
        setupCastStatusName()
    }

    fun setupCastStatusName() {
        castStatus.text = if (currentState.playbackLocation == PlaybackLocation.REMOTE) {
            globalFrame.context.getString(R.string.cast_devices_title)
        } else ""
    }

    /** A new item starts with the settings closed and no track choices. */
    fun setDefaultValuesForSettings() {
        currentState.tracksMap = null
        settingsLayout.visibility = View.GONE
    }

    /** The user drags the regular seek bar: the choice is sent once the drag has rested for [seekBarShowingDelay]. */
    fun changeSeekProgress(progress: Int) {
        seekBar.isActivated = true
        seekBar.progress = progress
        showMediaControl()
        progressBar.removeCallbacks(actionAfterUserSeekingFinish)
        progressBar.postDelayed(actionAfterUserSeekingFinish, seekBarShowingDelay)
    }

    /** The user drags the live rewind bar: the distance back from live becomes the rewind value. */
    fun changeSeekBarProgressLiveRewindEvent(progress: Int) {
        progressBar.removeCallbacks(actionAfterUserSeekingFinish)
        showMediaControl()
        val rewindData = RewindData(progress, progressBar.max - progress)
        progressBar.secondaryProgress = rewindData.resultProgress
        seekBar.progress = rewindData.resultProgress
        lastRewindData = rewindData
        showHintRewindLiveEvent()
        progressBar.postDelayed(actionAfterUserSeekingFinish, seekBarShowingDelay)
    }

    fun showHintRewindLiveEvent() {
        val back = (lastRewindData?.rewindValue ?: 0) / 1000
        hintRewindTv.text = String.format("-%02d:%02d", back / 60, back % 60)
        hintRewindTv.visibility = View.VISIBLE
    }
}

/*
 * Bridges SeekBar callbacks to the drawer in one of two modes chosen by classId: 0 for the regular
 * seek bar, any other value for the live rewind bar. The regular mode forwards user drags to
 * changeSeekProgress and reports when tracking starts. The rewind mode keeps touch state in the
 * drawer's isTouchActive and isUserStopTouching fields. While a touch is active, a user change
 * resets both bars to a fresh RewindData, shows the rewind hint and schedules
 * actionAfterUserSeekingFinish. Otherwise the change goes to changeSeekBarProgressLiveRewindEvent.
 */
package com.tordanor.android.base_ui.media

import android.widget.SeekBar
import com.tordanor.android.base_core.domain.RewindData
import com.tordanor.android.base_core.qa.SPlog

internal class MediaControlDrawerSeekBarListener(private val drawer: MobileMediaControlDrawer, private val classId: Int) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (classId) {
            0 -> {//regular seek bar
                // Programmatic progress updates fail this check, so playback redraws are not
                // treated as seeks.
                if (fromUser) {
                    drawer.changeSeekProgress(progress)
                }
            }
            else -> {//live rewind seek bar
                if (fromUser) {
                    if (!drawer.progressBar.isActivated) {
                        drawer.progressBar.isActivated = true
                    }
                    when {
                        drawer.isTouchActive -> {
                            // While the finger is down, every change takes this branch; the flag
                            // clears only on a change that arrives after onStopTrackingTouch has
                            // run.
                            if (drawer.isUserStopTouching) drawer.isTouchActive = false
                            drawer.let {
                                // Cancelling the pending finish action before reposting it below
                                // means it fires only seekBarShowingDelay after the last change.
                                it.progressBar.removeCallbacks(it.actionAfterUserSeekingFinish)
                                it.showMediaControl()
                                if (!it.progressBar.isActivated) {
                                    it.progressBar.isActivated = true
                                }
                                val mediaDuration = it.mediaDataHolder?.getCurrentMediaCondition()?.duration
                                // Without a data holder or a media condition, the max falls back
                                // to 1; a known Long duration is cut to Int.
                                it.progressBar.max = (if (mediaDuration != null) mediaDuration.toInt() else 1)
                                val rewindData = RewindData(1, 0)
                                it.progressBar.progress = rewindData.resultProgress
                                it.progressBar.secondaryProgress = rewindData.resultProgress
                                it.seekBar.max = it.progressBar.max
                                it.seekBar.progress = it.progressBar.progress
                                // The finish action reads this stored value to get the rewind
                                // amount it reports.
                                it.lastRewindData = rewindData
                                it.showHintRewindLiveEvent()

                                it.progressBar.postDelayed(it.actionAfterUserSeekingFinish, it.seekBarShowingDelay)
                            }
                        }
                        else -> drawer.changeSeekBarProgressLiveRewindEvent(progress)
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (classId) {
            0 -> {
                SPlog.d("MediaControlDr", "onStartTrackingTouch ")
                drawer.controlEventListener?.onUserSeekNavigationStarted()
            }
            else -> {
                SPlog.d("MediaControlDr", "onStartTrackingTouch ")
                // 255 makes the thumb fully opaque while the user drags.
                drawer.progressBar.thumb.alpha = 255
                drawer.isUserStopTouching = false
                drawer.progressBar.isActivated = true
                // Set before any progress change arrives, so the first user change takes the reset
                // branch above.
                drawer.isTouchActive = true
                drawer.controlEventListener?.onUserSeekNavigationStarted()

            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (classId) {
            0 -> {
                SPlog.d("MediaControlDr", "onStopTrackingTouch ")
            }
            else -> {
                // This only records the lift; the pending finish action still runs after its
                // delay.
                drawer.isUserStopTouching = true
                SPlog.d("MediaControlDr", "onStopTrackingTouch ")
            }
        }
    }
}

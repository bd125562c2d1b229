/*
 * One Runnable class covers three drawer jobs, chosen by classId. Mode 0 hides the controls when
 * the hide timer fires. Mode 1 ends a user seek: it clears the activated state, syncs the progress
 * bar and reports the chosen position or rewind value to controlEventListener. Any other value
 * redraws playback progress and then reposts the drawer's videoProgressDrawer on controllerFrame
 * every progressUpdateTimeInterval. The rewind value sent in mode 1 comes from lastRewindData,
 * which the seek bar listener sets.
 */
package com.tordanor.android.base_ui.media

import android.view.View
import com.tordanor.android.base_ui.media.MobileMediaControlDrawer.MediaControlFeatureMode
import com.tordanor.android.base_ui.media.MobileMediaControlDrawer.MediaControlsState

internal class MobileMediaControlDrawerRunnable(private val drawer: MobileMediaControlDrawer, private val classId: Int) : Runnable {

    override fun run() {
        when (classId) {
            0 -> {//self hiding cycle
                drawer.currentState.run {
                    if (controlHidingIsEnabled) {
                        // An open settings panel keeps the controls marked visible, but the redraw
                        // still runs either way.
                        if (drawer.settingsLayout.visibility != View.VISIBLE) isControlVisibility = false
                        drawer.redrawControl()
                    }
                }
            }
            1 -> {//handle seekbar finish android listener and send to player this progress
                drawer.seekBar.run {
                    isActivated = false
                    drawer.run {
                        hintRewindTv.visibility = View.INVISIBLE
                        val featureMode = drawer.currentState.mediaControlFeatureMode
                        // Modes other than the two live ones report the seek bar position itself;
                        // the live modes report the stored rewind value instead.
                        if (featureMode != MediaControlFeatureMode.LIVE_REWIND_EVENT && featureMode != MediaControlFeatureMode.LIVE_EVENT) {
                            if (featureMode != MediaControlFeatureMode.ON_DEMAND) {
                                // Outside ON_DEMAND, the chosen position goes to the secondary
                                // progress and leaves the main progress alone.
                                progressBar.secondaryProgress = seekBar.progress
                            } else {
                                progressBar.progress = seekBar.progress
                            }
                            controlEventListener?.onUserSeekNavigationFinished(seekBar.progress.toLong())
                        } else {
                            progressBar.isActivated = false
                            val rewindData = lastRewindData
                            // Clearing the field means each rewind is reported only once; with
                            // nothing stored, 0 is sent.
                            lastRewindData = null
                            controlEventListener?.onUserSeekNavigationFinished((rewindData?.rewindValue ?: 0).toLong())
                        }
                    }
                }
            }
            else -> {//periodic progress redraw
                drawer.run {
                    val mediaCondition = drawer.mediaDataHolder?.getCurrentMediaCondition()
                    // In LIVE_REWIND, a missing condition or one with both position and duration
                    // at 0 skips drawing.
                    if (currentState.mediaControlFeatureMode == MediaControlFeatureMode.LIVE_REWIND && (mediaCondition == null || (mediaCondition.currentPosition == 0L && mediaCondition.duration == 0L))) {
                        // live rewind media is not ready yet, nothing to draw
                    } else {
                        if (drawer.currentState.isControlVisibility) {
                            // Drawing happens only when the controls are visible, a data holder
                            // exists and playback is PLAYING.
                            if (mediaDataHolder != null && currentState.mediaControlsState == MediaControlsState.PLAYING) {
                                drawPlayingState()
                            }
                        }
                    }
                    // Reposted on every run, whatever branch ran, so redrawing repeats at this
                    // interval for as long as it stays posted.
                    controllerFrame.postDelayed(drawer.videoProgressDrawer, progressUpdateTimeInterval)
                }
            }
        }
    }
}

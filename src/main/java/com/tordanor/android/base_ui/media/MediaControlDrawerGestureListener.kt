/*
 * Handles a touch-down on the media drawer: unless drawer gestures are blocked, it hides the
 * settings and share panels, then restarts the hide timer or shows the controls.
 */
package com.tordanor.android.base_ui.media

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class MediaControlDrawerGestureListener(private val drawer: MobileMediaControlDrawer) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        drawer.let {
            if (!it.currentState.isDrawerGestureBlocked) {
                it.settingsLayout.visibility = View.GONE
                it.udpShareLayout.visibility = View.GONE
                if (it.currentState.isControlVisibility) it.restartControlHiding() else it.showMediaControl()
            }
        }
        // Returning true lets the detector keep tracking the gesture.
        return true
    }
}

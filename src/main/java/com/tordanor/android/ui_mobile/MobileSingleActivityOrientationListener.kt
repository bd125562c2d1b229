/*
 * Turns sensor angles into a requested screen orientation while auto-rotate is active. A forced
 * full-screen or small-screen flag holds the current orientation until the device physically
 * reaches a matching landscape or portrait angle. The flag then clears itself so the sensor takes
 * over.
 */
package com.tordanor.android.ui_mobile

import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

class MobileSingleActivityOrientationListener(private val activity: MobileSingleActivity) :
    OrientationEventListener(activity) {

    override fun onOrientationChanged(orientation: Int) {
        // Sensor degrees to the requested screen orientation, -1 when unknown
        val isLandscape: Int = when {
            orientation < 0 -> -1
            orientation < 45 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // For example, 100 degrees falls in 45..134 and maps to reverse landscape, while 350
            // wraps back to portrait.
            orientation in 45..134 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            orientation in 135..224 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            orientation in 225..314 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            orientation in 315..359 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> -1
        }

        if (activity.isAutoRotateActive) {
            // A negative angle means the device is flat or its orientation is unknown, so the
            // orientation is left unchanged.
            if (isLandscape == -1) {
                return
            }

            if (activity.isFullScreenForced) {
                if ((isLandscape == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            || isLandscape == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE).not()
                ) {
                    return
                } else {
                    activity.isFullScreenForced = false
                }
            }

            if (activity.isSmallScreenForced) {
                if ((isLandscape == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            || isLandscape == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT).not()
                ) {
                    return
                } else {
                    activity.isSmallScreenForced = false
                }
            }

            // Phones follow the sensor only while full screen is active, and other devices always
            // do. Comparing first avoids re-setting an unchanged orientation.
            if (activity.isPhone()) {
                if ((activity.isFullScreenActive || activity.isPhone().not()) && activity.requestedOrientation != isLandscape) {
                    activity.requestedOrientation = isLandscape
                }
            } else if (activity.requestedOrientation != isLandscape) {
                activity.requestedOrientation = isLandscape
            }
        }
    }
}

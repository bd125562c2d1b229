/*
 * Waits five seconds, then on the main thread creates the orientation listener once. It enables
 * the listener only when the sensor can report orientation and auto-rotate is active, and disables
 * it otherwise.
 */
package com.tordanor.android.ui_mobile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun MobileSingleActivity.applyOrientationAfterDelay() {
    delay(5000)
    withContext(Dispatchers.Main) {
        if (orientationEventListener == null) {
            orientationEventListener = MobileSingleActivityOrientationListener(this@applyOrientationAfterDelay)
        }
        if (orientationEventListener?.canDetectOrientation() == true && isAutoRotateActive) {
            orientationEventListener?.enable()
        } else {
            orientationEventListener?.disable()
        }
    }
}

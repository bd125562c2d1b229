/*
 * Waits 500 ms, then tells the child media controller to continue playing; it suspends, so call it
 * from a coroutine.
 */
package com.tordanor.media_ui.presentation.mobile

import kotlinx.coroutines.delay

suspend fun MobileBasePipPlayerFragment<*>.forceContinuePlay() {
    delay(500)
    mediaFragment?.controller?.continuePlaying()
}

/*
 * Cleans up a player state handler when the owning Compose effect is disposed: id 0 calls the
 * handler's dispose, and any other id only cancels its videoStateJob when one is set.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.DisposableEffectResult
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler

private class MobilePlayerStateDisposeEffect(
    private val handler: MobilePlayerStateHandler?,
    private val classId: Int,
) : DisposableEffectResult {
    override fun dispose() {
        when (classId) {
            // The !! throws in either branch if the handler is null.
            0 -> handler!!.dispose()
            else -> {
                handler!!.videoStateJob?.cancel()
            }
        }
    }
}

/*
 * Suspends while videoState emits, copying each emission's leftTime into the given state; a null
 * emission sets the hint to null.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.MutableState
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler

internal suspend fun collectSeekBarLeftHint(
    playerStateHandler: MobilePlayerStateHandler,
    videoStateDelegate: MutableState<String?>
) {
    playerStateHandler.seekStateController.videoState.collect { nextVideoState ->
        videoStateDelegate.value = nextVideoState?.leftTime
    }
}

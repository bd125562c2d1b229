/*
 * A seek controller with a no-op onSeek that resets its bar to Empty on every video state update.
 */
package com.tordanor.media_ui.compose.mobile.controllers

import com.tordanor.media_ui.compose.entity.MobileBarState
import com.tordanor.media_ui.compose.entity.VideoState
import kotlinx.coroutines.CoroutineScope

class SeekStateControllerEmpty(scope: CoroutineScope) : MobileSeekStateController(scope, { _, _ -> }) {
    override fun updateVideoState(value: VideoState) {
        _barState.value = MobileBarState.Empty
    }
}

/*
 * Keeps the bar permanently Empty on every video update, so key presses never reach a seek, and
 * its seek callback does nothing.
 */
package com.tordanor.media_ui.compose.stb.seek_bar.seek_bar_controllers

import com.tordanor.media_ui.compose.entity.VideoState
import com.tordanor.media_ui.compose.stb.seek_bar.StbBarState

import kotlinx.coroutines.CoroutineScope

class StbSeekStateControllerEmpty(
    scope: CoroutineScope
) : StbSeekStateController(scope, { _, _ -> }) {

    override fun updateVideoState(value: VideoState) {
        _barState.value = StbBarState.Empty
    }

}

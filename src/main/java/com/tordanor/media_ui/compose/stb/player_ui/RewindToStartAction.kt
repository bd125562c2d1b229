/*
 * Callback that posts a RewindToStart event to the handler's media info engine; when the engine is
 * null, the call does nothing.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.android.base_core.domain.media_info.MediaInfoEvent
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

internal class RewindToStartAction(private val handler: StbPlayerStateHandler) : Function0<Unit> {

    override fun invoke() {
        handler.mediaInfoEngine?.postMediaEvent(MediaInfoEvent.RewindToStart)
    }
}

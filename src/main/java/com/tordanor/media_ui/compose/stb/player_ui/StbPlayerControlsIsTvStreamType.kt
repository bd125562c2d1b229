/*
 * Predicate that reads the handler's current item on every call and is true only for
 * StreamType.Live; with no current item the comparison is false.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

class StbPlayerControlsIsTvStreamType constructor(
    private val playerStateHandler: StbPlayerStateHandler,
) : Function0<Boolean> {

    override fun invoke(): Boolean = playerStateHandler.currentPlayerItem.value?.streamType == StreamType.Live
}

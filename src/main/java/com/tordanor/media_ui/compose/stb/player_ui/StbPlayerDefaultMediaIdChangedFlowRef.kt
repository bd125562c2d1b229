/*
 * Returns the receiver's mediaIdChangedFlow, reading the property again on every invocation
 * instead of capturing the flow once.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

import kotlinx.coroutines.flow.StateFlow

class StbPlayerDefaultMediaIdChangedFlowRef(private val receiver: StbPlayerStateHandler) :
    () -> StateFlow<PlayerItem?> {
    override fun invoke(): StateFlow<PlayerItem?> = receiver.mediaIdChangedFlow
}

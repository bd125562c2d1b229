/*
 * Exposes the handler's error state as a no-argument function that returns the value current at
 * the time of the call, not a saved copy.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

internal class ErrorStateProvider(private val handler: StbPlayerStateHandler) :
    Function0<ErrorState> {

    override fun invoke(): ErrorState {
        return handler.errorState.value
    }

}

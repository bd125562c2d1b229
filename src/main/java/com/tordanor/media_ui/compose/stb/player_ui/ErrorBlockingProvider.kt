/*
 * On each call, answers whether the handler's current error state is a Blocked, Locked or
 * PaidContent error.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

internal class ErrorBlockingProvider(private val handler: StbPlayerStateHandler) :
    Function0<Boolean> {

    override fun invoke(): Boolean {
        // Every other ErrorState subtype gives false.
        return when (handler.errorState.value) {
            is ErrorState.Blocked, is ErrorState.Locked, is ErrorState.PaidContent -> true

            else -> false
        }
    }

}

/*
 * Error-state callback that ignores its argument, for callers that must pass one.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import com.tordanor.media_ui.compose.entity.ErrorState

internal object StbPlayerPreviewBoxIgnoreErrorState : Function1<ErrorState, Unit> {
    override fun invoke(errorState: ErrorState) {
    }
}

/*
 * When invoked, switches the controller's extended state to Settings and hands over the focus
 * requester. Each call builds a new Settings state from the controller and requester given at
 * construction.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.ui.focus.FocusRequester

import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController

private class SettingsExtendedStateAction(
    private val controller: StbPLayerExtendedStateController,
    private val requester: FocusRequester,
) : Function0<Unit> {
    override fun invoke() {
        controller.updateExtendedState(PlayerExtendedState.Settings(focusRequester = requester))
    }
}

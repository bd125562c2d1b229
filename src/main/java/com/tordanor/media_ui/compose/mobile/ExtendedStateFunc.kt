/*
 * Forwards the given extended player state straight to the controller's updateExtendedState, with
 * no checks.
 */
package com.tordanor.media_ui.compose.mobile

import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController

internal fun StbPLayerExtendedStateController.extendedStateFunc(state: PlayerExtendedState) {
    updateExtendedState(state)
}

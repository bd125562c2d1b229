/*
 * Adapts StbPLayerExtendedStateController to a (PlayerExtendedState) -> Unit callback by passing
 * each new state to its updateExtendedState.
 */
package com.tordanor.media_ui.compose.mobile.extended_components

import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController

class MobilePlayerExternalComponentUpdateExtendedState(private val receiver: StbPLayerExtendedStateController) : Function1<PlayerExtendedState, Unit> {


    override fun invoke(newState: PlayerExtendedState) {
        receiver.updateExtendedState(newState)
    }
}

/*
 * Wraps the controller as a plain function: invoking it with a PlayerExtendedState passes that
 * state unchanged to controller.updateExtendedState.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController

class StbPlayerControlsButtonsLiveUpdateExtendedState(
  private val controller: StbPLayerExtendedStateController
) : Function1<PlayerExtendedState, Unit> {
  override fun invoke(state: PlayerExtendedState) { controller.updateExtendedState(state) }
}

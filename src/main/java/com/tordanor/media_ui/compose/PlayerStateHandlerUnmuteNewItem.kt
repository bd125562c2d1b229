/*
 * Calls unMute on the view model's media controller, with no other step.
 */
package com.tordanor.media_ui.compose

fun PlayerStateHandler.unmuteNewPlayerItem() {
    viewModel.mediaController.unMute()
}

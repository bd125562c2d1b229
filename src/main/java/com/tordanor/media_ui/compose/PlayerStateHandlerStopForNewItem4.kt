/*
 * Calls systemStop with true on the view model's media controller, and does nothing else.
 */
package com.tordanor.media_ui.compose

fun PlayerStateHandler.stopSystemForNewItem4() {
    viewModel.mediaController.systemStop(true)
}

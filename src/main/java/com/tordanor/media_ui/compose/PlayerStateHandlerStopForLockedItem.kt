package com.tordanor.media_ui.compose

/**
 * Same body as stopSystemForBlockedItem and stopSystemForNewItem4: systemStop with true.
 */
fun PlayerStateHandler.stopSystemForLockedItem() {
    viewModel.mediaController.systemStop(true)
}

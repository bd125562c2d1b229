package com.tordanor.media_ui.compose

/**
 * Same body as stopSystemForNewItem4 and stopSystemForLockedItem: systemStop with true.
 */
fun PlayerStateHandler.stopSystemForBlockedItem() {
    viewModel.mediaController.systemStop(true)
}

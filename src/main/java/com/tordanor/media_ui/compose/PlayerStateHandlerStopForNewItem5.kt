package com.tordanor.media_ui.compose

/**
 * Same body as the other stopSystemForNewItem variants: systemStop with true.
 */
fun PlayerStateHandler.stopSystemForNewItem5() {
    viewModel.mediaController.systemStop(true)
}

/*
 * Suspends while collecting playerItemStateFlow, feeding each item to a
 * PlayerStateHandlerCollector for this handler.
 */
package com.tordanor.media_ui.compose

suspend fun PlayerStateHandler.collectPlayerItems() {
    playerItemStateFlow()
        .collect(PlayerStateHandlerCollector(handler = this))
}

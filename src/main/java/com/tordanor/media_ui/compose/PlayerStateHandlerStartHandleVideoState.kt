/*
 * A suspending entry point that only delegates to handleVideoState on the handler.
 */
package com.tordanor.media_ui.compose

suspend fun PlayerStateHandler.startHandleVideoState() {
    handleVideoState()
}

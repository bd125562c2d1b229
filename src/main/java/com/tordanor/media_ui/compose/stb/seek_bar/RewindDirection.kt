package com.tordanor.media_ui.compose.stb.seek_bar

/**
 * The direction of a rewind on the TV-box seek bar.
 */
sealed class RewindDirection {
    data object Left : RewindDirection()
    data object Right : RewindDirection()
    data object None : RewindDirection()
}

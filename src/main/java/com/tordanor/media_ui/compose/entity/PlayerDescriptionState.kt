package com.tordanor.media_ui.compose.entity

/**
 * What the TV-box player shows under its controls: the item's description or the playlist.
 */
sealed class PlayerDescriptionState {
    data object Default : PlayerDescriptionState()
    data object Playlist : PlayerDescriptionState()
}

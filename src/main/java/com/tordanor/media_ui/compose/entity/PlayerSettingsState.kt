package com.tordanor.media_ui.compose.entity

/**
 * The page of the player's settings panel: the common list, or one track list.
 */
sealed class PlayerSettingsState {
    data class Common(val prevState: PlayerSettingsState? = null) : PlayerSettingsState()
    data object Subs : PlayerSettingsState()
    data object Audio : PlayerSettingsState()
    data object Video : PlayerSettingsState()
}

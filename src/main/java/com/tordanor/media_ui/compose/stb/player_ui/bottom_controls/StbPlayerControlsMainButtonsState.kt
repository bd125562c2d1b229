/*
 * Reads the current player state, builds fresh settings from it and publishes both the settings
 * and the buttons factory into Compose state holders.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.runtime.MutableState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import com.tordanor.media_ui.compose.stb.settings.SettingsValues

fun updateMainButtonsState(
    stateHandler: StbPlayerStateHandler,
    buttonsFactory: Function8<*, *, *, *, *, *, *, *, *>?,
    settingsValues: MutableState<SettingsValues>,
    buttonsFactoryComposable: MutableState<Function8<*, *, *, *, *, *, *, *, *>?>

) {
    val playerState = stateHandler.playerState.value
    // All three lists come from the single playerState value read above, not from separate reads.
    val newSettingsValues = SettingsValues(playerState.subList, playerState.audioList, playerState.videoList)

    settingsValues.value = newSettingsValues
    // A null factory is stored as given, which replaces any earlier factory.
    buttonsFactoryComposable.value = buttonsFactory
}

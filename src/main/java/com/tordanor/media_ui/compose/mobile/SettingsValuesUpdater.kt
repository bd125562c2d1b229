/*
 * Replaces the settings MutableState with a new SettingsValues built from the subList, audioList
 * and videoList of the handler's current player state, so observers receive a fresh object.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.runtime.MutableState
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.stb.settings.SettingsValues

internal fun updateSettingsValues(
    playerStateHandler: MobilePlayerStateHandler,
    settingsValues: MutableState<SettingsValues>,
) {
    settingsValues.value = playerStateHandler.playerState.value.let {
        SettingsValues(it.subList, it.audioList, it.videoList)
    }
}

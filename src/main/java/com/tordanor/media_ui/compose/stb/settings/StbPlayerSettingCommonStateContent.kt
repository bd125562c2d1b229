/*
 * Forwards the common-state settings parameters unchanged to StbPlayerSettingCommonState.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.runtime.Composable

import com.tordanor.media_ui.compose.entity.PlayerSettingsState

@Composable
internal fun StbPlayerSettingCommonStateContent(
    isSubEmpty: Boolean,
    isAudioEmpty: Boolean,
    updateSettingsState: (state: PlayerSettingsState) -> Unit,
    prevState: PlayerSettingsState?,
    isVideosEmpty: Boolean,
) {
    // The arguments are positional Booleans, so swapping parameters in the callee would still
    // compile but mix up the flags.
    StbPlayerSettingCommonState(isSubEmpty, isAudioEmpty, updateSettingsState, prevState, isVideosEmpty)
}

/*
 * Zero-argument callback that sends a fixed value to updatePinValue: a Minus PIN action for id 0,
 * otherwise the Subs, Audio or Video player-settings state.
 */
package com.tordanor.media_ui.compose.stb

import com.tordanor.media_ui.compose.entity.PlayerSettingsState

private class SettingsKeyAction(val classId: Int, val updatePinValue: (Any) -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        when(classId) {
            1 -> updatePinValue(PlayerSettingsState.Subs)
            2 -> updatePinValue(PlayerSettingsState.Audio)
            0 -> updatePinValue(PinInputAction.Minus)
            else -> updatePinValue(PlayerSettingsState.Video)
        }
    }
}

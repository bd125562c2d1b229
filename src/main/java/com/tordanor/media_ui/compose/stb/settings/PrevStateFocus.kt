/*
 * Moves focus back to the item for a previous settings state: Subs, Audio and Video each go to
 * their own requester, and any other state goes to the general requester.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.ui.focus.FocusRequester

import com.tordanor.media_ui.compose.entity.PlayerSettingsState

suspend fun focusPrevState(
    state: PlayerSettingsState,
    subRequester: FocusRequester,
    audioRequester: FocusRequester,
    videoRequester: FocusRequester,
    requester: FocusRequester
) {
    try {
        if (state == PlayerSettingsState.Subs) {
            subRequester.requestFocus()
        } else if (state == PlayerSettingsState.Audio) {
            audioRequester.requestFocus()
        } else if (state == PlayerSettingsState.Video) {
            videoRequester.requestFocus()
        } else {
            requester.requestFocus()
        }
    } catch (ex: Exception) {
        // If the chosen requester throws, for example because it is not yet attached, focus falls
        // back to the general requester.
        requester.requestFocus()
    }
}

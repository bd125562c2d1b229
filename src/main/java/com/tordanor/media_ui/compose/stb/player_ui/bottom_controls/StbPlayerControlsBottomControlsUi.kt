/*
 * Forwards the bottom controls arguments by position to StbPlayerTvControlsFull. It also holds a
 * composable that chooses what an extended player state shows. For a Settings state, it reads the
 * subtitle, audio and video lists from the handler's current player state and shows the settings
 * screen with the three selection callbacks and onBack. Every other state goes to the caller's
 * infoContent.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.PlayerExtendedStateData
import com.tordanor.media_ui.compose.PlayerStateHandler
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.stb.StbControlsState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import com.tordanor.media_ui.compose.mobile.extended_components.settings.MobilePlayerSettingsScreen

@Composable
internal fun StbPlayerControlsBottomControlsUi(
    playerStateHandler: StbPlayerStateHandler,
    progressRequester: FocusRequester,
    state: StbControlsState,
    extendedStateController: StbPLayerExtendedStateController,
    settingsRequester: FocusRequester,
    backButtonKeyAction: (Boolean) -> Unit,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit,
    infoContent: @Composable (PlayerExtendedState, PlayerStateHandler) -> Unit
): Unit = StbPlayerTvControlsFull(
    playerStateHandler,
    progressRequester,
    state,
    extendedStateController,
    settingsRequester,
    backButtonKeyAction,
    additionalButtons,
    infoContent
)

@Composable
internal fun MobilePlayerExtendedStateContent(
    extendedState: PlayerExtendedState,
    playerStateHandler: MobilePlayerStateHandler,
    onSubtitleSelected: (Int) -> Unit,
    onAudioSelected: (Int) -> Unit,
    onVideoSelected: (Int) -> Unit,
    onBack: (Boolean) -> Unit,
    infoContent: @Composable (PlayerExtendedState, PlayerStateHandler) -> Unit,
    extendedStateData: PlayerExtendedStateData
) {
    // Any other subtype of extendedState takes the else branch. That branch passes
    // extendedStateData.state, not extendedState, to infoContent.
    if (extendedState is PlayerExtendedState.Settings) {
        val subList = playerStateHandler.playerState.value.subList
        val audioList = playerStateHandler.playerState.value.audioList
        val videoList = playerStateHandler.playerState.value.videoList
        // videoList is passed after the three callbacks rather than next to the other two lists.
        // Because the arguments are positional, this order must match the callee's parameters.
        MobilePlayerSettingsScreen(
            subList,
            audioList,
            onSubtitleSelected,
            onAudioSelected,
            onVideoSelected,
            videoList,
            onBack
        )
    } else {
        infoContent(extendedStateData.state, playerStateHandler)
    }
}

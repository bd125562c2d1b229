/*
 * Three composables with the same six-parameter signature, each passing its arguments by position
 * to a different target: StbPlayerControlsLocked, StbPlayerControlsPaid or
 * StbPlayerControlsGeoBlocked. Unlike the base and TV wrappers, they take no progress focus
 * requester and no controls state. Their targets receive only the handler, the extended state
 * controller, the settings requester, the back key action, the additional buttons and the info
 * content.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.PlayerStateHandler
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

@Composable
internal fun StbPlayerControlsBottomLockedControlsUi(
    playerStateHandler: StbPlayerStateHandler,
    extendedStateController: StbPLayerExtendedStateController,
    settingsRequester: FocusRequester,
    backButtonKeyAction: (Boolean) -> Unit,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit,
    infoContent: @Composable (PlayerExtendedState, PlayerStateHandler) -> Unit
): Unit = StbPlayerControlsLocked(
    playerStateHandler,
    extendedStateController,
    settingsRequester,
    backButtonKeyAction,
    additionalButtons,
    infoContent
)

/**
 * Its signature matches the locked wrapper exactly, so a caller can switch between these three
 * without changing the arguments.
 */
@Composable
internal fun StbPlayerControlsBottomPaidControlsUi(
    playerStateHandler: StbPlayerStateHandler,
    extendedStateController: StbPLayerExtendedStateController,
    settingsRequester: FocusRequester,
    backButtonKeyAction: (Boolean) -> Unit,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit,
    infoContent: @Composable (PlayerExtendedState, PlayerStateHandler) -> Unit
): Unit = StbPlayerControlsPaid(
    playerStateHandler,
    extendedStateController,
    settingsRequester,
    backButtonKeyAction,
    additionalButtons,
    infoContent
)

/**
 * Like the other two, it passes its arguments through untouched, so any difference in behavior
 * comes from StbPlayerControlsGeoBlocked itself.
 */
@Composable
internal fun StbPlayerControlsBottomGeoBlockedControlsUi(
    playerStateHandler: StbPlayerStateHandler,
    extendedStateController: StbPLayerExtendedStateController,
    settingsRequester: FocusRequester,
    backButtonKeyAction: (Boolean) -> Unit,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit,
    infoContent: @Composable (PlayerExtendedState, PlayerStateHandler) -> Unit
): Unit = StbPlayerControlsGeoBlocked(
    playerStateHandler,
    extendedStateController,
    settingsRequester,
    backButtonKeyAction,
    additionalButtons,
    infoContent
)

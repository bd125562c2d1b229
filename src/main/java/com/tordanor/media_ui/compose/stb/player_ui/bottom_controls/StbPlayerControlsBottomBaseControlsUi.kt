/*
 * Two composable pass-throughs. One sends the base controls arguments to
 * StbPlayerBaseControlsFull; the other sends the description texts and a close callback to
 * MobileOnDemandFullDescription. Neither one adds state or logic.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.mobile.components.MobileOnDemandFullDescription
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.StbControlsState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

@Composable
internal fun StbPlayerControlsBottomBaseControlsUi(
    playerStateHandler: StbPlayerStateHandler,
    progressRequester: FocusRequester,
    state: StbControlsState,
    extendedStateController: StbPLayerExtendedStateController,
    settingsRequester: FocusRequester,
    backButtonKeyAction: (Boolean) -> Unit,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit
): Unit = StbPlayerBaseControlsFull(
    playerStateHandler,
    progressRequester,
    state,
    extendedStateController,
    settingsRequester,
    backButtonKeyAction,
    additionalButtons
)

/**
 * The arguments are passed by position, so their order must match the callee's. Five of them are
 * Strings, so swapping two of them would still compile.
 */
@Composable
internal fun MobileOnDemandFullDescriptionContent(
    modifier: Modifier,
    name: String,
    genres: String,
    releaseYear: String,
    duration: String,
    description: String,
    onClose: () -> Unit
): Unit = MobileOnDemandFullDescription(
    modifier,
    name,
    genres,
    releaseYear,
    duration,
    description,
    onClose
)

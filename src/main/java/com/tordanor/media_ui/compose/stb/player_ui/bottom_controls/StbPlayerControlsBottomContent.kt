/*
 * Composable adapters that forward their arguments unchanged. One passes them to
 * StbPlayerControlsBottom by name; the other passes them by position to
 * StbVodDetailsExpandedDescriptionVideoBox. Neither adds state or logic.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.details.StbVodDetailsExpandedDescriptionVideoBox
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.PlayerStateHandler
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

/**
 * Named arguments keep this mapping correct even if the callee's parameters are reordered.
 */
@Composable
internal fun StbPlayerControlsBottomContent(
    modifier: Modifier,
    playerStateHandler: StbPlayerStateHandler,
    progressRequester: FocusRequester,
    extendedStateController: StbPLayerExtendedStateController,
    backButtonKeyAction: (Boolean) -> Unit,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit,
    infoContent: @Composable (PlayerExtendedState, PlayerStateHandler) -> Unit,
    isTvStreamType: Boolean,
    playlistContent: @Composable (Modifier) -> Unit,
): Unit = StbPlayerControlsBottom(
    modifier = modifier,
    playerStateHandler = playerStateHandler,
    progressRequester = progressRequester,
    extendedStateController = extendedStateController,
    backButtonKeyAction = backButtonKeyAction,
    additionalButtons = additionalButtons,
    infoContent = infoContent,
    isTvStreamType = isTvStreamType,
    playlistContent = playlistContent,
)

/**
 * The forwarding is positional, so the order must match the callee's parameters. The url, name and
 * description values are all Strings, so the compiler would not catch a mismatch among them.
 */
@Composable
internal fun StbVodDetailsExpandedDescriptionVideoBoxContent(
    url: String,
    focusRequester: FocusRequester,
    keyAction: (Boolean) -> Unit,
    name: String,
    onBack: () -> Unit,
    isTrailer: Boolean,
    onPlayingChanged: (Boolean) -> Unit,
    modifier: Modifier,
    description: String,
): Unit = StbVodDetailsExpandedDescriptionVideoBox(
    url,
    focusRequester,
    keyAction,
    name,
    onBack,
    isTrailer,
    onPlayingChanged,
    modifier,
    description,
)

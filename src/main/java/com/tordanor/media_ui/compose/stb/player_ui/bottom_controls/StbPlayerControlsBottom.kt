/*
 * Picks the controls to show from ControlsHelper's state and hands them, with the optional
 * playlist, to CustomBottomControlsContent. A local isPlaylist flag turns on when the playlist
 * gains focus and off on Up, and the controls are enabled only while they are not Gone and the
 * playlist is not active. StbPlayerBaseControlsFull builds the seek bar and the button row, and
 * the TV variant adds its channel list and EPG buttons to that row. The locked, paid and
 * geo-blocked entry points share one layout: info and the screen's buttons.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.PlayerStateHandler
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.LocalVisibleControlHelper
import com.tordanor.media_ui.compose.stb.StbControlsState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import com.tordanor.media_ui.compose.stb.seek_bar.StbBarState
import com.tordanor.media_ui.compose.stb.settings.StbPlayerButton
import kotlinx.coroutines.android.awaitFrame

/**
 * The TV box player's bottom part: the controls for the state of [LocalVisibleControlHelper] (hidden while Gone) and
 * the playlist below them, which takes their place while it holds the focus; Up on it brings the controls back.
 */
@Composable
internal fun StbPlayerControlsBottom(
    modifier: Modifier,
    playerStateHandler: StbPlayerStateHandler,
    progressRequester: FocusRequester,
    extendedStateController: StbPLayerExtendedStateController,
    backButtonKeyAction: (Boolean) -> Unit,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit,
    infoContent: @Composable (PlayerExtendedState, PlayerStateHandler) -> Unit,
    isTvStreamType: Boolean,
    playlistContent: (@Composable (Modifier) -> Unit)?,
) {
    // Read on each recomposition, so hiding and showing the controls recomposes this part.
    val controlsState = LocalVisibleControlHelper.current.controlsState.value
    val settingsRequester = remember { FocusRequester() }
    // Local to this composable: it becomes true when the playlist gains focus, and false on an Up
    // KeyDown there.
    var isPlaylist by remember { mutableStateOf(false) }
    // While Gone the hidden state is still drawn, so the controls slide away with their content.
    val shownState = (controlsState as? StbControlsState.Gone)?.prevState ?: controlsState
    // The controls count as enabled only while they are not Gone and the playlist is not active.
    // The bottom distance is 80dp when a playlist exists and 40dp otherwise.
    CustomBottomControlsContent(
        modifier,
        { Column(Modifier.fillMaxWidth().padding(horizontal = getAppDimens().value40dp)) {
            // Locked, Paid and Blocked get their own controls; Full, Rewind and any other state
            // get the full ones.
            when (shownState) {
                StbControlsState.Locked -> StbPlayerControlsBottomLockedControlsUi(playerStateHandler, extendedStateController, settingsRequester, backButtonKeyAction, additionalButtons, infoContent)
                StbControlsState.Paid -> StbPlayerControlsBottomPaidControlsUi(playerStateHandler, extendedStateController, settingsRequester, backButtonKeyAction, additionalButtons, infoContent)
                StbControlsState.Blocked -> StbPlayerControlsBottomGeoBlockedControlsUi(playerStateHandler, extendedStateController, settingsRequester, backButtonKeyAction, additionalButtons, infoContent)
                else -> if (isTvStreamType) {
                    // Live TV streams get the TV variant, which draws the info itself before the
                    // base row.
                    StbPlayerTvControlsFull(playerStateHandler, progressRequester, shownState, extendedStateController, settingsRequester, backButtonKeyAction, additionalButtons, infoContent)
                } else {
                    // On-demand content gets the info above the base controls.
                    Column {
                        infoContent(extendedStateController.extendedState.value.state, playerStateHandler)
                        StbPlayerControlsBottomBaseControlsUi(playerStateHandler, progressRequester, shownState, extendedStateController, settingsRequester, backButtonKeyAction, additionalButtons)
                    }
                }
            }
        } },
        {
            // Up, both down and up, is consumed in preview, so the playlist's items never react to
            // it; clearing isPlaylist is what brings the controls back.
            playlistContent?.invoke(
                Modifier.onFocusChanged { if (it.hasFocus) isPlaylist = true }.onPreviewKeyEvent {
                    if (it.key == Key.DirectionUp && it.type == KeyEventType.KeyDown) isPlaylist = false
                    it.key == Key.DirectionUp
                },
            )
        },
        isPlaylist,
        playlistContent != null,
        controlsState !is StbControlsState.Gone && !isPlaylist,
        if (playlistContent != null) getAppDimens().value80dp else getAppDimens().value40dp,
    )
}

/** The on-demand controls: the progress and the row of play/pause, settings and the screen's own buttons. */
@Composable
internal fun StbPlayerBaseControlsFull(
    playerStateHandler: StbPlayerStateHandler,
    progressRequester: FocusRequester,
    state: StbControlsState,
    extendedStateController: StbPLayerExtendedStateController,
    settingsRequester: FocusRequester,
    backButtonKeyAction: (Boolean) -> Unit,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit,
    tvButtons: @Composable () -> Unit = {},
) {
    // Passed to the screen's buttons, so they can differ once playback has ended.
    val isEnded = playerStateHandler.playerState.value.playerState == MediaModel.PlayerState.ENDED
    // The controls take the focus each time they come in (the player's start, a closed panel, Up from the playlist).
    LaunchedEffect(Unit) { awaitFrame(); runCatching { progressRequester.requestFocus() } }
    // Center on the hidden controls brings them back, as the other keys do, instead of pressing the unseen focused button
    val controlsHelper = LocalVisibleControlHelper.current
    // Remembered across the KeyDown and KeyUp of one press, so both are consumed when the press
    // only revealed the controls.
    var isCenterShowing by remember { mutableStateOf(false) }
    // Example: controls hidden, then Center KeyDown sets the flag and is consumed, and the KeyUp
    // is consumed too. On the next press with the controls shown, the flag is false and the
    // focused button receives Center.
    Column(Modifier.onPreviewKeyEvent {
        if (it.key == Key.DirectionCenter && it.type == KeyEventType.KeyDown) {
            isCenterShowing = controlsHelper.controlsState.value is StbControlsState.Gone
            if (isCenterShowing) controlsHelper.onKeyEventNew(it, false, false, false)
        }
        it.key == Key.DirectionCenter && isCenterShowing
    }) {
        // The flow is collected as state, so each change of the bar's state recomposes this
        // column.
        val barState = playerStateHandler.seekStateController.barState.collectAsState().value
        // Only an active bar is drawn; otherwise the row of buttons stands alone.
        if (barState is StbBarState.Active) {
            // The bar takes the focus (Up from the buttons); while it holds it, Left and Right rewind and fast-forward
            var isBarFocused by remember { mutableStateOf(false) }
            // An on-demand bar lies between its elapsed and its total time
            Row(Modifier.fillMaxWidth().padding(vertical = getAppDimens().value16dp), Arrangement.spacedBy(getAppDimens().value16dp), Alignment.CenterVertically) {
                if (barState.isOnDemand) StbTextBody1Regular(DateFormatUtils.formVideoTimeString(barState.currentValue), maxLines = 1)
                // The progress is read through a lambda, and the focused bar turns white.
                LinearProgressIndicator(
                    progress = { barState.progressPercent },
                    modifier = Modifier.weight(1f)
                        .onFocusChanged { isBarFocused = it.isFocused; playerStateHandler.isSeekComponentFocusActive = it.isFocused }.focusable(),
                    color = if (isBarFocused) Color.White else ProgressIndicatorDefaults.linearColor,
                )
                if (barState.isOnDemand) StbTextBody1Regular(DateFormatUtils.formVideoTimeString(barState.rewindDuration), maxLines = 1)
            }
        }
        // Order: play/pause, the tvButtons slot, settings, then the screen's buttons. Play/pause
        // carries progressRequester, the target of the focus request above.
        Row(verticalAlignment = Alignment.CenterVertically) {
            StbPlayerButton(
                Modifier, { playerStateHandler.doMediaAction(MediaAction.PlayPause) },
                if (playerStateHandler.isPlayingState.value) R.drawable.ic_redesign_pause_filled else R.drawable.ic_redesign_play_filled,
                false, getAppDimens().value16dp, false, null, extendedStateController::updateExtendedState, progressRequester, null,
            )
            tvButtons()
            // The settings button opens Settings carrying progressRequester; its own requester is
            // shared with the screen's buttons.
            StbPlayerButton(
                Modifier, {}, R.drawable.stb_v3_icon_settings_retry, false, getAppDimens().value16dp, false,
                PlayerExtendedState.Settings(progressRequester), extendedStateController::updateExtendedState, settingsRequester, null,
            )
            // progressRequester and settingsRequester are handed to the screen's buttons, the
            // latter twice.
            additionalButtons(Modifier, progressRequester, settingsRequester, settingsRequester, isEnded, {})
        }
    }
}

/** The live TV controls: the channel's info above the on-demand row, with the channel list and EPG buttons. */
@Composable
internal fun StbPlayerTvControlsFull(
    playerStateHandler: StbPlayerStateHandler,
    progressRequester: FocusRequester,
    state: StbControlsState,
    extendedStateController: StbPLayerExtendedStateController,
    settingsRequester: FocusRequester,
    backButtonKeyAction: (Boolean) -> Unit,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit,
    infoContent: @Composable (PlayerExtendedState, PlayerStateHandler) -> Unit,
) {
    // Each button's requester goes both on the button and into the panel state it opens.
    val listRequester = remember { FocusRequester() }
    val epgRequester = remember { FocusRequester() }
    Column {
        infoContent(extendedStateController.extendedState.value.state, playerStateHandler)
        // The two buttons fill the tvButtons slot, so they land between play/pause and settings.
        StbPlayerBaseControlsFull(playerStateHandler, progressRequester, state, extendedStateController, settingsRequester, backButtonKeyAction, additionalButtons) {
            StbPlayerButton(
                Modifier, {}, R.drawable.redesign_tv_ic_empty, false, getAppDimens().value16dp, false,
                PlayerExtendedState.Items(listRequester), extendedStateController::updateExtendedState, listRequester, null,
            )
            StbPlayerButton(
                Modifier, {}, R.drawable.stb_epg_outline_dark, false, getAppDimens().value16dp, false,
                PlayerExtendedState.EPG(epgRequester), extendedStateController::updateExtendedState, epgRequester, null,
            )
        }
    }
}

/** The controls of a locked, paid or geo-blocked item: its info and the screen's own buttons, no playback buttons. */
@Composable
private fun StbPlayerControlsInfoOnly(
    playerStateHandler: StbPlayerStateHandler,
    extendedStateController: StbPLayerExtendedStateController,
    settingsRequester: FocusRequester,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit,
    infoContent: @Composable (PlayerExtendedState, PlayerStateHandler) -> Unit,
) {
    Column {
        infoContent(extendedStateController.extendedState.value.state, playerStateHandler)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Every focus requester slot gets settingsRequester, and the ended flag is always
            // false here.
            additionalButtons(Modifier, settingsRequester, settingsRequester, settingsRequester, false, {})
        }
    }
}

/**
 * This entry point and the two below take the same parameters and draw the same info-only
 * controls.
 */
@Composable
internal fun StbPlayerControlsLocked(
    playerStateHandler: StbPlayerStateHandler,
    extendedStateController: StbPLayerExtendedStateController,
    settingsRequester: FocusRequester,
    backButtonKeyAction: (Boolean) -> Unit,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit,
    infoContent: @Composable (PlayerExtendedState, PlayerStateHandler) -> Unit,
) = StbPlayerControlsInfoOnly(playerStateHandler, extendedStateController, settingsRequester, additionalButtons, infoContent)

@Composable
internal fun StbPlayerControlsPaid(
    playerStateHandler: StbPlayerStateHandler,
    extendedStateController: StbPLayerExtendedStateController,
    settingsRequester: FocusRequester,
    backButtonKeyAction: (Boolean) -> Unit,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit,
    infoContent: @Composable (PlayerExtendedState, PlayerStateHandler) -> Unit,
) = StbPlayerControlsInfoOnly(playerStateHandler, extendedStateController, settingsRequester, additionalButtons, infoContent)

@Composable
internal fun StbPlayerControlsGeoBlocked(
    playerStateHandler: StbPlayerStateHandler,
    extendedStateController: StbPLayerExtendedStateController,
    settingsRequester: FocusRequester,
    backButtonKeyAction: (Boolean) -> Unit,
    additionalButtons: @Composable (Modifier, FocusRequester, FocusRequester, FocusRequester, Boolean, () -> Unit) -> Unit,
    infoContent: @Composable (PlayerExtendedState, PlayerStateHandler) -> Unit,
) = StbPlayerControlsInfoOnly(playerStateHandler, extendedStateController, settingsRequester, additionalButtons, infoContent)

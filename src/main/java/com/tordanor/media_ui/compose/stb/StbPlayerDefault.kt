/*
 * Builds one Exo2Player and one StbPlayerStateHandler for as long as this composable stays in the
 * composition, then layers error screens, bottom controls or a panel over the video. Keys reach
 * the onKeyEvent lambda in two ways: by bubbling up to the root Box, or from ControlsHelper when
 * nothing focused takes them. The lambda tells ControlsHelper about every key, handles Back for
 * open panels and hidden-control seeking, and passes the rest to the remembered key map.
 * settingsState is hoisted here so both the Back handling and the settings panel see the same
 * page.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.LocalKeyEventsManagerProvider
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.PlayerVideo
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.entity.PlayerSettingsState
import com.tordanor.media_ui.compose.stb.player_ui.ClickPaidAction
import com.tordanor.media_ui.compose.stb.player_ui.StbPlayerControlsIsTvStreamType
import com.tordanor.media_ui.compose.stb.player_ui.StbPlayerSubClickSubtitlesFirst
import com.tordanor.media_ui.compose.stb.player_ui.StbPlayerDefaultOnKeyEventLambda
import com.tordanor.media_ui.compose.stb.player_ui.bottom_controls.StbPlayerControlsBottom
import com.tordanor.media_ui.compose.stb.player_ui.bottom_controls.StbPlayerControlsLockedFocusEffect
import com.tordanor.media_ui.compose.stb.settings.StbPlayerSettingsContent
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharedFlow

/**
 * The TV box's player: it makes the player state handler over an Exo2Player and the screen's StbMediaViewModel,
 * shows the video, the info and buttons row while no panel is open, and the open panel of [extendedStateController].
 */
@Composable
fun StbPlayerDefault(
    isEndedLambda: (Boolean) -> Unit,
    updateProgressDataLambda: (Long, Long, Boolean, Boolean) -> Unit,
    additionalButtons: (@Composable (Boolean, KFunction1<PlayerExtendedState, Unit>, Modifier, (Int) -> Unit, Boolean, Boolean) -> Unit)?,
    mediaInfoEngine: BaseMediaInfoEngine?,
    infoContent: @Composable (StbPlayerStateHandler, FocusRequester) -> Unit,
    playlistContent: (@Composable (StbPlayerStateHandler, FocusRequester) -> Unit)?,
    extendedStateContent: @Composable (PlayerExtendedState, StbPlayerStateHandler) -> Unit,
    extendedStateController: StbPLayerExtendedStateController,
    playerItemStateFlow: KFunction0<*>,
    onSuccessLockedAction: (channelId: Int) -> Unit = {},
    onMediaAction: (MediaAction) -> Unit = {},
    requester: FocusRequester = remember { FocusRequester() },
) {
    val context = LocalContext.current
    // viewModel() returns the instance of the nearest ViewModelStoreOwner, so the player settings
    // below come from state that outlives this composable.
    val viewModel: StbMediaViewModel = viewModel()
    val composeScope = rememberCoroutineScope()
    // DRM schemes and default languages are set before initPlayer is called; remember without keys
    // keeps the same player through every recomposition.
    val exo2Player = remember {
        Exo2Player(context, false, false, viewModel.isNPAWEnable).apply {
            setDrmSchemes(viewModel.drmSchemesSetForUsage)
            setDefaultAudioAndSubtitlesLang(viewModel.defaultAudioLang, viewModel.defaultSubtitleLang)
            initPlayer()
        }
    }
    // The handler lives as long as the player; the channel switch must see the screen's current state, not the first one.
    val currentOnMediaAction = rememberUpdatedState(onMediaAction)
    // The progress lambda turns null position and duration into 0 and null flags into false. The
    // handler's scope is a child of the composition's Job under a SupervisorJob, so it ends when
    // this composable leaves, and one failing child does not cancel the others.
    val handler = remember {
        @Suppress("UNCHECKED_CAST")
        StbPlayerStateHandler(
            { position, duration, isSeek, isEnded -> updateProgressDataLambda(position ?: 0L, duration ?: 0L, isSeek == true, isEnded == true) },
            viewModel.mediaPresenter, isEndedLambda, kotlinx.coroutines.CoroutineScope(composeScope.coroutineContext + SupervisorJob(composeScope.coroutineContext[Job])),
            mediaInfoEngine, viewModel, exo2Player, playerItemStateFlow as KFunction0<SharedFlow<PlayerItem>>, { currentOnMediaAction.value(it) }, {},
        )
    }
    // Attached to the settings panel's box, which is composed only while the extended state is
    // Settings.
    val settingsRequester = remember { FocusRequester() }
    // Shared by the Back handling below and by StbPlayerSettingsContent, so Back can turn a track
    // list back into the first page.
    val settingsState = remember { mutableStateOf<PlayerSettingsState>(PlayerSettingsState.Common()) }
    val keyEventsManager = LocalKeyEventsManagerProvider.current
    // Also provided to the bottom controls through LocalVisibleControlHelper, so the key handling
    // here and the controls read the same controlsState.
    val controlsHelper = remember { ControlsHelper(composeScope, keyEventsManager, handler::mediaIdChangedFlow) }
    // runCatching keeps requestFocus from throwing while no element carries the requester yet.
    LaunchedEffect(Unit) { runCatching { requester.requestFocus() } }

    // Captured by value in onKeyEvent, which is rebuilt on each recomposition with the current
    // panel.
    val extendedState = extendedStateController.extendedState.value.state
    // The player's key map (channel up/down and media next/previous, play/pause, fast-forward/rewind keys); Back stays the
    // screen's, through its BackHandler.
    val keyMap = remember { StbPlayerDefaultOnKeyEventLambda(extendedStateController, { false }, handler, controlsHelper, requester, requester, {}) }
    // Returns true to consume the key. Every key first reaches ControlsHelper with the item's
    // locked, blocked and paid flags, before any branch decides who handles it.
    val onKeyEvent: (androidx.compose.ui.input.key.KeyEvent) -> Boolean = {
                // A key shows the bottom controls again (they hide after a while); Left/Right seek while they are hidden.
                val isControlsHidden = controlsHelper.controlsState.value is StbControlsState.Gone
                val item = handler.currentPlayerItem.value
                controlsHelper.onKeyEventNew(it, item?.isLocked == true, item?.isBlocked == true, item?.isPaidContent == true)
                // Back closes an open panel first (a settings track list goes back to the settings' first page); the
                // screen's own handler takes it otherwise.
                if (it.key == Key.Back && extendedState != PlayerExtendedState.Disable) {
                    // Read on both KeyDown and KeyUp, but it acts only on KeyUp. Both events are
                    // still consumed, so one press does exactly one step.
                    val settings = settingsState.value
                    if (it.type == KeyEventType.KeyUp) {
                        // Common(settings) keeps the track list just left; from the first page, or
                        // from any other panel, the controller's onBack decides what follows.
                        if (extendedState is PlayerExtendedState.Settings && settings !is PlayerSettingsState.Common) {
                            settingsState.value = PlayerSettingsState.Common(settings)
                        } else extendedStateController.onBack()
                    }
                    true
                } else if (isControlsHidden && extendedState == PlayerExtendedState.Disable && (it.key == Key.DirectionLeft || it.key == Key.DirectionRight)) {
                    // The whole key event goes to the seek controller, so it sees both KeyDown and
                    // KeyUp of the press.
                    if (it.key == Key.DirectionLeft) handler.seekStateController.doRewind(it) else handler.seekStateController.doFastForward(it)
                    true
                } else it.key != Key.Back && keyMap(it)
    }
    // The keys that no focused element takes come through the activity's key events manager (the controls hide, and
    // nothing in the player holds the focus then).
    val currentOnKeyEvent = rememberUpdatedState(onKeyEvent)
    // Runs once. The manager's callback reads currentOnKeyEvent on each call, so it always reaches
    // the newest lambda, wrapping the raw Android event in a Compose KeyEvent.
    LaunchedEffect(Unit) {
        controlsHelper.onKeyEvent = { currentOnKeyEvent.value(androidx.compose.ui.input.key.KeyEvent(it)) }
        controlsHelper.updatePlayerFocused()
    }
    // onKeyEvent here receives the keys that focused children did not consume on the way up.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .onKeyEvent(onKeyEvent),
    ) {
        // Drawn first, so the error texts, controls and panels composed after it lie on top.
        PlayerVideo(viewModel, exo2Player, handler, Modifier.fillMaxSize())
        when (val error = handler.errorState.value) {
            is ErrorState.Default -> StbTextTitle2Bold(error.string, Modifier.align(Alignment.Center))
            is ErrorState.Locked -> {
                // The requester moves onto the PIN screen, and the focus effect runs again for
                // each new Locked value.
                Box(Modifier.focusRequester(requester)) { StbPlayerLockedScreen(error.itemId, onSuccessLockedAction) }
                LaunchedEffect(error) { StbPlayerControlsLockedFocusEffect(handler, requester) }
            }
            is ErrorState.Blocked, is ErrorState.PaidContent -> {
                // Only one of the two casts can succeed, so the title comes from whichever error
                // is present.
                val title = (error as? ErrorState.Blocked)?.title ?: (error as? ErrorState.PaidContent)?.title
                StbTextTitle2Bold(title, Modifier.align(Alignment.Center))
                // A paid item asks the screen for its purchase (the screen's payment check shows the popup).
                if (error is ErrorState.PaidContent) LaunchedEffect(error) { ClickPaidAction(handler)() }
            }
            else -> {}
        }
        if (handler.errorState.value is ErrorState.Locked) {
            // The PIN prompt above takes the whole screen: no controls until it is unlocked.
        } else if (extendedState == PlayerExtendedState.Disable || extendedState == PlayerExtendedState.Clear) {
            CompositionLocalProvider(LocalVisibleControlHelper provides controlsHelper) {
                StbPlayerControlsBottom(
                    Modifier, handler, requester, extendedStateController, {},
                    { modifier, _, _, _, isEnded, _ ->
                        additionalButtons?.invoke(isEnded, extendedStateController::updateExtendedState, modifier, {}, false, !handler.isPlayingState.value)
                    },
                    { _, _ -> infoContent(handler, requester) }, StbPlayerControlsIsTvStreamType(handler).invoke(),
                    playlistContent?.let { content -> { modifier -> Box(modifier) { content(handler, requester) } } },
                )
            }
        } else if (extendedState is PlayerExtendedState.Settings) {
            // The track settings: audio, subtitles and quality, each picked through the media presenter.
            val state = handler.playerState.value
            // The settings sit at the right edge with 40dp padding. The subtitle pick goes through
            // StbPlayerSubClickSubtitlesFirst, while audio and quality go straight to the
            // controller.
            Box(Modifier.align(Alignment.CenterEnd).padding(getAppDimens().value40dp).focusRequester(settingsRequester)) {
                StbPlayerSettingsContent(
                    state.subList, state.audioList, state.videoList,
                    { StbPlayerSubClickSubtitlesFirst(handler.controller)(it as Track?) }, { handler.controller.selectAudioTrack(it as Track?) },
                    { handler.controller.selectVideoTrack(it as Track?) }, settingsState, { settingsState.value = it }, settingsRequester,
                )
            }
        } else {
            // Every other panel, such as channel items or EPG, is drawn by the screen's
            // extendedStateContent.
            extendedStateContent(extendedState, handler)
        }
    }
}

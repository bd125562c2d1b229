package com.tordanor.media_ui.compose

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_ui.compose.mobile.components.popups.MobileLockedComponentContent
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.entity.ItemStateAction
import com.tordanor.android.base_ui.FullScreenController
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.pipModeState
import com.tordanor.android.ui_mobile.MobilePipActivity
import com.tordanor.media_ui.compose.mobile.MobilePlayerComponentSection
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.player_buttons.PlayerButtonsFeatureParams
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel
import kotlin.reflect.KFunction0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * The phone's 16:9 video box: Exo2Player under a MobilePlayerStateHandler over the screen's media view model, the
 * error text, the PIN prompt of a locked item (where onSuccessLockedAction is given) and the player's controls
 * (MobilePlayerComponentSection: title, close, previous, play/pause, next, the full-screen toggle where
 * playerFeatureButtonsParams enables it). The end of playback reaches the screen as
 * updateProgress's last flag (isEnded), with the player's position and duration.
 */
@Composable
fun MobilePlayerBox(
    viewModelFactory: () -> ViewModelProvider.Factory,
    updateProgress: (position: Long, duration: Long, isSeek: Boolean, isEnded: Boolean) -> Unit,
    mediaInfoEngine: BaseMediaInfoEngine?,
    playerItemStateFlow: KFunction0<*>,
    onBack: (() -> Unit)?,
    onMediaAction: (MediaAction) -> Unit = {},
    onSuccessLockedAction: ((Int) -> Unit)? = null,
    playerMediaItemModel: () -> MediaItemModel? = { null },
    onItemStateAction: (ItemStateAction) -> Unit = {},
    getIsSelectedFavorite: () -> () -> Boolean = { { false } },
    isMaximize: Boolean = false,
    playerFeatureButtonsParams: PlayerButtonsFeatureParams? = null,
) {
    val context = LocalContext.current
    val viewModel: MobileMediaViewModel = viewModel(factory = viewModelFactory())
    val composeScope = rememberCoroutineScope()
    val pipModeController = LocalPipModeController.current
    val mediaType = remember { mutableStateOf(MediaStatisticsType.TV) }
    val itemStateAction = rememberUpdatedState(onItemStateAction)
    // the handler outlives a screen's new state: a media action (a paid item's ClickPaid) goes to the screen's current one
    val mediaAction = rememberUpdatedState(onMediaAction)
    val exo2Player = remember {
        Exo2Player(context, false, false, viewModel.isNPAWEnable()).apply {
            setDrmSchemes(viewModel.getDrmSchemesSetForUsage())
            setDefaultAudioAndSubtitlesLang(viewModel.getDefaultAudioLang(), viewModel.getDefaultSubtitleLang())
            initPlayer()
        }
    }
    val handler = remember {
        MobilePlayerStateHandler(
            { position: Long?, duration: Long?, isSeek: Boolean?, isEnded: Boolean? -> updateProgress(position ?: 0L, duration ?: 0L, isSeek == true, isEnded == true) },
            viewModel.getMediaController(), { isEnded: Boolean -> updateProgress(exo2Player.player?.currentPosition ?: 0L, exo2Player.player?.duration ?: 0L, false, isEnded) }, CoroutineScope(composeScope.coroutineContext + SupervisorJob(composeScope.coroutineContext[Job])),
            mediaInfoEngine, viewModel, exo2Player, playerItemStateFlow, { action: MediaAction -> mediaAction.value(action) }, { action: Any? -> itemStateAction.value(action as ItemStateAction) }, { type: MediaStatisticsType? -> if (type != null) mediaType.value = type },
        )
    }
    // Back in front from the PiP window that has ended (expanded, closed or Back): PiP is left through the main frame's
    // exitPipMode, and the player plays on, a live stream live, anything else from where the window left it
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (pipModeState.value?.isActive == true && !AppConfigProvider.config.isPipActivityRunning) {
            pipModeController.updatePipMode(false)
            if (exo2Player.player?.isCurrentMediaItemLive == true) exo2Player.player?.seekToDefaultPosition() else MobilePipActivity.position?.let { exo2Player.player?.seekTo(it) }
            exo2Player.play()
        }
    }
    Box(modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black)) {
        PlayerVideo(viewModel, exo2Player, handler, Modifier.fillMaxSize())
        val error = handler.errorState.value
        if (error is ErrorState.Default) TextBodyB1Size14(Modifier.align(Alignment.Center), error.string, Color.White)
        // A paid item asks the screen for its purchase (the screen's payment check shows the popup), as the TV box's player does.
        if (error is ErrorState.PaidContent) LaunchedEffect(error) { handler.doMediaAction(MediaAction.ClickPaid) }
        // A locked item asks for the PIN; the right one hands its id on, cancel only closes the prompt
        val promptClosed = remember(error) { mutableStateOf(false) }
        if (error is ErrorState.Locked && onSuccessLockedAction != null && !promptClosed.value) {
            MobileLockedComponentContent(error.itemId, { promptClosed.value = true }, onSuccessLockedAction, error.title ?: "")
        }
        MobilePlayerComponentSection(
            Modifier.fillMaxSize(), handler, rememberStbPLayerExtendedStateController(), { "" }, onBack ?: {}, {}, { _, _, _, _ -> }, viewModel,
            playerFeatureButtonsParams, getIsSelectedFavorite, playerMediaItemModel, context as? FullScreenController, { MobilePipActivity.playerItem = handler.currentPlayerItem.value; MobilePipActivity.position = exo2Player.player?.currentPosition; exo2Player.pause(); pipModeController.updatePipMode(true, mediaType.value) }, mediaType, isMaximize,
            { context.startActivity(Intent(context, AppConfigProvider.getConfig().systemProvider.getExtendedCastActivityClassName())) },
        )
    }
}

/**
 * A player screen's layout: on a phone the screen's content (title, programmes) under the 16:9 player; on a tablet
 * beside it, where the player over the whole width would be about as tall as the screen and leave it off screen.
 */
@Composable
fun MobilePlayerScreenLayout(modifier: Modifier, player: @Composable () -> Unit, content: @Composable () -> Unit) {
    if (AppConfigProvider.getConfig().isPhone) Column(modifier) { player(); content() }
    else Row(modifier) { Box(Modifier.weight(0.6f)) { player() }; Box(Modifier.weight(0.4f)) { content() } }
}

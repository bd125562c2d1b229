package com.tordanor.android.live_events_ui.presentation.mobile.compose.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPlayerUiState
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.PlayerVideo
import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The phone's live event player: the selected event plays above its name and description, with play/pause and
 * back; the media view model comes from the screen's factory.
 */
@Composable
fun MobileLiveEventsPlayer(
    onAction: KFunction1<Action, Unit>,
    uiState: MobileLiveEventsPlayerUiState.Content,
    playerItemStateFlow: KFunction0<*>,
    viewModelFactory: () -> ViewModelProvider.Factory,
    mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
    @Suppress("UNUSED_PARAMETER") mediaListPresenter: KFunction0<*>,
) {
    val context = LocalContext.current
    val viewModel: MobileMediaViewModel = viewModel(factory = viewModelFactory())
    val composeScope = rememberCoroutineScope()
    val exo2Player = remember {
        Exo2Player(context, false, false, viewModel.isNPAWEnable()).apply {
            setDrmSchemes(viewModel.getDrmSchemesSetForUsage())
            setDefaultAudioAndSubtitlesLang(viewModel.getDefaultAudioLang(), viewModel.getDefaultSubtitleLang())
            initPlayer()
        }
    }
    val handler = remember {
        val updateProgress = MobileLiveEventsPlayerUpdateProgressLambda(onAction)
        MobilePlayerStateHandler(
            { position: Long?, duration: Long?, isSeek: Boolean?, isEnded: Boolean? -> updateProgress(position ?: 0L, duration ?: 0L, isSeek == true, isEnded == true) },
            viewModel.getMediaController(), { _: Boolean -> }, CoroutineScope(composeScope.coroutineContext + SupervisorJob()),
            mediaInfoEngine(), viewModel, exo2Player, playerItemStateFlow, { _: MediaAction -> }, { _: Any? -> }, { _: MediaStatisticsType? -> },
        )
    }
    Column(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f)) {
            PlayerVideo(viewModel, exo2Player, handler, Modifier.fillMaxSize())
            val error = handler.errorState.value
            if (error is ErrorState.Default) TextBodyB1Size14(Modifier.align(Alignment.Center), error.string, Color.White)
            Row(modifier = Modifier.align(Alignment.BottomStart).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painterResource(R.drawable.ic_redesign_backward_filled), null,
                    Modifier.size(32.dp).clickable { onAction(LiveEventsAction.OnBackAction(false)) },
                )
                Image(
                    painterResource(if (handler.isPlayingState.value) R.drawable.ic_redesign_pause_filled else R.drawable.ic_redesign_play_filled), null,
                    Modifier.size(32.dp).clickable { handler.doMediaAction(MediaAction.PlayPause) },
                )
            }
        }
        Column(modifier = Modifier.padding(16.dp)) {
            TextTitleS20(color = Color.White, text = uiState.selectedItem.name ?: "")
            TextBodyB1Size14(text = uiState.selectedItem.description ?: "", color = Color.White)
        }
    }
}

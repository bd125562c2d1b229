package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.vod.VodProgressDto
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState
import com.tordanor.media_ui.compose.MediaItemModel
import com.tordanor.media_ui.compose.MobilePlayerBox
import com.tordanor.media_ui.compose.mobile.ItemPositionParams
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KFunction0

/**
 * The phone's episode player: on entry the show is selected again, the first loaded episode is picked when none is,
 * and the selected episode plays above the show's and episode's names and the seasons and episodes (a tap plays one);
 * progress is saved as watched data.
 */
@Composable
fun MobileTvShowPlayerScreen(
    onAction: (Action) -> Unit,
    uiState: TvShowPlayerUiState.Content,
    playerItemStateFlow: KFunction0<*>,
    viewModelFactory: () -> ViewModelProvider.Factory,
    environmentStateFlow: KFunction0<StateFlow<TvShowEnvironmentStateValue?>>,
    @Suppress("UNUSED_PARAMETER") mediaListPresenter: KFunction0<*>,
) {
    // Keeps the previous state until the effect below has compared it with the new one.
    val uiStateResult = remember { mutableStateOf(uiState) }
    DisposableEffect(Unit, remember { MobileTvShowPlayerDisposeEffect(uiState, onAction) })
    val playerMediaItemModel = remember { mutableStateOf(uiState.formMediaItemModel()) }
    LaunchedEffect(uiState) { MobileTvShowPlayerSyncEffect(uiState, onAction, uiStateResult, playerMediaItemModel).run() }
    val updateProgress = remember {
        { position: Long, duration: Long, isSeek: Boolean, isEnded: Boolean ->
            if (isEnded) {
                onAction(TvShowAction.OnBackAction(VodProgressDto(duration, position, System.currentTimeMillis()), false))
            } else {
                val state = uiStateResult.value
                onAction(TvShowAction.UpdateWatchedData(state.selectedItem, state.selectedEpisode, state.selectedSeason, duration, position, isSeek))
            }
        }
    }
    Column(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        MobilePlayerBox(viewModelFactory, updateProgress, null, playerItemStateFlow, { onAction(TvShowAction.OnBackAction(null, false)) }, playerMediaItemModel = { playerMediaItemModel.value })
        Column(modifier = Modifier.padding(16.dp)) {
            TextTitleS20(color = Color.White, text = playerMediaItemModel.value.name)
            TextBodyB1Size14(text = playerMediaItemModel.value.subHeader, color = Color.White)
        }
        MobileTvShowPlayerItemsComponent(uiState.selectedSeason, onAction, uiState.selectedItem, {}, uiState.selectedEpisode, environmentStateFlow, uiState.selectedShowEnvironment)
    }
}

/** The player's header for the selected episode: the show's and episode's names, and where the episode stands in the loaded list. */
internal fun TvShowPlayerUiState.Content.formMediaItemModel(): MediaItemModel {
    val episodes = selectedShowEnvironment?.episodes?.dataList
    val index = episodes?.indexOfFirst { it?.id == selectedEpisode?.id } ?: -1
    return MediaItemModel(selectedEpisode?.id ?: -1, selectedItem.name, selectedEpisode?.name ?: "", ItemPositionParams(index <= 0, index == -1 || index == episodes?.lastIndex))
}

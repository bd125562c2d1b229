package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.player

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.vod.VodProgressDto
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.player.UpdateProgressLambda
import com.tordanor.media_ui.compose.MediaItemModel
import com.tordanor.media_ui.compose.MobilePlayerBox
import com.tordanor.media_ui.compose.MobilePlayerScreenLayout
import com.tordanor.media_ui.compose.mobile.ItemPositionParams
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel
import kotlin.reflect.KFunction0

/**
 * The phone's movie player: the selected movie plays above its name and description (beside them on a tablet);
 * progress goes to the view model as position updates (continue watching), and back leaves the player with the position.
 */
@Composable
fun MobileMoviePlayerScreen(
    onAction: (Action) -> Unit,
    state: MoviePlayerUiState.Content,
    listener: KFunction0<*>,
    viewModelFactory: () -> ViewModelProvider.Factory,
    @Suppress("UNUSED_PARAMETER") presenterFactory: KFunction0<*>,
) {
    // The progress lambda reads the current state when it runs, so it reports for the movie now selected.
    val uiStateResult = remember { mutableStateOf(state) }
    val playerMediaItemModel = remember { mutableStateOf(state.formMediaItemModel()) }
    LaunchedEffect(state) { syncMediaItemState(state, uiStateResult, playerMediaItemModel) }
    // Back (the player's arrow or the device's) leaves with the player's position, as the movie's end does (continue watching)
    val mediaViewModel: MobileMediaViewModel = viewModel(factory = viewModelFactory())
    val back = remember {
        {
            val progress = mediaViewModel.getMediaController().getCurrentMediaCondition()?.takeIf { it.duration > 0L }
                ?.let { VodProgressDto(it.duration, it.currentPosition, System.currentTimeMillis()) }
            onAction(MovieAction.OnBackAction(uiStateResult.value.selectedItem, progress, false))
        }
    }
    BackHandler(onBack = back)
    MobilePlayerScreenLayout(Modifier.fillMaxSize().background(Color.Black), {
        MobilePlayerBox(
            viewModelFactory, UpdateProgressLambda({ onAction(it as Action) }, uiStateResult), null, listener,
            back,
            remember { MobileMoviePlayerScreenMediaAction(onAction, uiStateResult) }, playerMediaItemModel = { playerMediaItemModel.value },
        )
    }) {
        Column(modifier = Modifier.padding(16.dp)) {
            TextTitleS20(color = Color.White, text = playerMediaItemModel.value.name)
            TextBodyB1Size14(text = playerMediaItemModel.value.subHeader, color = Color.White)
        }
    }
}

/** The player's header for the selected movie: its name and description, and where it stands in the loaded list. */
internal fun MoviePlayerUiState.Content.formMediaItemModel(): MediaItemModel {
    val items = pagingSourceItems.dataList
    val index = items?.indexOfFirst { it?.id == selectedItem.id } ?: -1
    return MediaItemModel(selectedItem.id, selectedItem.name, selectedItem.description ?: "", ItemPositionParams(index <= 0, index == -1 || index == items?.lastIndex))
}

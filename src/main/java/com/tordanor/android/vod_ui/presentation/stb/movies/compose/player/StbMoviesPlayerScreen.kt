package com.tordanor.android.vod_ui.presentation.stb.movies.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.media_ui.compose.rememberStbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.StbPlayerDefault
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

/**
 * The TV box's movie player: the selected movie plays under its title with the favourite button; Next/Prev move
 * along the list it plays from, and its end opens the Ended overlay and saves the progress.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun StbMoviesPlayerScreen(onAction: KFunction1<Action, Unit>, playerUiState: MoviePlayerUiState.Content, playerItemFlow: KFunction0<*>) {
    val uiState = remember { mutableStateOf(playerUiState) }
    SetUiStateEffect(playerUiState, uiState)
    val onActionFunc = onAction as (Any) -> Unit
    val controller = rememberStbPLayerExtendedStateController()
    StbPlayerDefault(
        isEndedLambda = IsEndedLambda(controller),
        updateProgressDataLambda = UpdateProgressLambda(onActionFunc, uiState),
        additionalButtons = AdditionalButtonsContent(uiState, FavEndedClick(onActionFunc)),
        mediaInfoEngine = null,
        infoContent = PlayerInfoContent(uiState),
        playlistContent = null,
        extendedStateContent = ExtendedContentSlot(onActionFunc, uiState),
        extendedStateController = controller,
        playerItemStateFlow = playerItemFlow,
        onMediaAction = OnMediaActionLambda(playerUiState, uiState, onActionFunc),
    )
}

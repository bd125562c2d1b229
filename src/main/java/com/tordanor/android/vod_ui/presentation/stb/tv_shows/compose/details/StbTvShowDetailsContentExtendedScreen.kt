/*
 * Shows the seasons-and-episodes screen of a show in one of three looks. The screen registers
 * effects that talk to the view model through TvShowAction, and it collects the environment
 * StateFlow. From that flow's value it derives a loading, empty or content state. AnimatedContent
 * switches between these states using a transition built once per show id, which shares the
 * current preview state and the environment with the effects.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_ui.compose.stb.BaseScreenUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPreviewUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

/**
 * The show's seasons and episodes on the TV box: entering asks the view model for them (the environment flow brings
 * them), the loading look while they come, then the seasons and the selected season's episodes.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun StbTvShowDetailsContentExtendedScreen(
    onActionFunc: KFunction1<Action, Unit>,
    updateExtendedState: (StbTvShowsExtendedState?) -> Unit,
    uiState: TvShowPreviewUiState.Content,
    environmentState: KFunction0<Any?>,
    tvShow: TvShow?,
) {
    // An unchecked cast, so that the effect helpers can send TvShowAction values.
    val onAction = onActionFunc as (TvShowAction) -> Unit
    // Seeded once from the first uiState; the dispose effect, the change effect and the transition
    // all share this holder.
    val uiStateResult = remember { mutableStateOf<TvShowPreviewUiState.Content?>(uiState) }
    // Keyed on Unit: set up once on entry and disposed once when the screen leaves composition.
    DisposableEffect(Unit, DisposeSelectTvShowEffect(onAction, uiStateResult))
    // Restarts whenever an unequal uiState arrives; being a data class, uiState is compared by its
    // fields.
    LaunchedEffect(uiState, SelectTvShowOnChangeEffect(uiState, onAction, uiStateResult))
    // environmentState returns Any?, so it is cast to a StateFlow; each new value recomposes this
    // screen.
    val environment = (environmentState() as StateFlow<TvShowEnvironmentStateValue?>).collectAsState()
    val env = environment.value
    // Loading lasts until the environment has seasons or episodes.
    val screenState = when {
        env == null || (env.seasons == null && env.episodes == null) -> BaseScreenUiState.Loading
        // Empty holds only when the seasons' last page has loaded, no seasons came, and there are
        // no episodes. For example, loaded but empty seasons with episodes present gives Content.
        env.seasons?.isLastPageLoaded == true && env.seasons.isEmpty && env.episodes == null -> BaseScreenUiState.Empty
        else -> BaseScreenUiState.Content
    }
    // Rebuilt only for a new show id; the environment is passed as a State, so the transition
    // reads its latest value.
    val transition = remember(tvShow?.id) { ExtendedContentTransition(tvShow, onAction, updateExtendedState, uiStateResult, environment) }
    // The animation runs only when the screen state changes between loading, empty and content.
    AnimatedContent(screenState, Modifier.fillMaxSize(), transitionSpec = { EpisodesFocusAndTransitions.episodesContentTransition(this) }, label = "") {
        transition(this, it)
    }
}

/*
 * Supplies the content lambda for an animated transition between screen states. Loading and empty
 * states get their shared placeholders, and any other state shows the season and episode picker
 * for the show. On each recomposition the picker reads its selections and categories from
 * uiStateResult and its season and episode sources from environmentStateValue. User actions and
 * extended-state updates go out through the two callbacks.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_ui.compose.stb.BaseScreenUiState
import com.tordanor.android.base_ui.compose.stb.StbLoadingPlayerScreen
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPreviewUiState

internal class ExtendedContentTransition(
    private val tvShow: TvShow?,
    private val onActionFunc: (TvShowAction) -> Unit,
    private val updateExtendedState: (StbTvShowsExtendedState?) -> Unit,
    private val uiStateResult: MutableState<TvShowPreviewUiState.Content?>,
    private val environmentStateValue: State<TvShowEnvironmentStateValue?>
) : @Composable (AnimatedContentScope, BaseScreenUiState) -> Unit {
    @Composable
    override operator fun invoke(scope: AnimatedContentScope, state: BaseScreenUiState) {
        when (state) {
            is BaseScreenUiState.Loading -> StbLoadingPlayerScreen()
            is BaseScreenUiState.Empty -> StbNoContentDefault()
            else -> {
                // With no show there is nothing to draw, so a non-loading, non-empty state renders
                // blank.
                if (tvShow != null) {
                    // Each uiStateResult.value!! throws when the state holds null, so any state
                    // other than Loading or Empty requires Content to be present. The season and
                    // episode sources may be null and are passed on as they are.
                    StbTvShowDetailsContentSelectScreenContent(
                        tvShow = tvShow,
                        selectedEpisodeItem = uiStateResult.value!!.selectedEpisode,
                        selectedSeasonSource = uiStateResult.value!!.selectedSeason,
                        onActionFunc = onActionFunc,
                        sourceSeasons = environmentStateValue.value?.seasons,
                        sourceEpisodes = environmentStateValue.value?.episodes,
                        mainCategory = uiStateResult.value!!.selectedMainCategory,
                        type = uiStateResult.value!!.state.type,
                        updateDetailsContentState = updateExtendedState,
                        subCategory = uiStateResult.value!!.selectedSubCategory,
                    )
                }
            }
        }
    }
}

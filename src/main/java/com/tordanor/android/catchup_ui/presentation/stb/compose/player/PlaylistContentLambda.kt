/*
 * Renders the player's playlist panel, choosing a catchup or on-demand playlist composable by
 * classId and reading its items from a shared state typed only as MutableState<*>. The state's
 * runtime type must match classId, because each branch casts uiState.value and a mismatch throws
 * ClassCastException. Every branch is given the same programme click callback.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import com.tordanor.media_ui.compose.stb.common.StbOnDemandPlayerPlaylistContent

// classId: 0 - catchup programmes, 1 - movies, anything else - TV shows.
class PlaylistContentLambda(
    private val onProgramClick: (program: CatchupProgramme) -> Unit,
    private val uiState: MutableState<*>,
    private val classId: Int
) {

    @Composable
    operator fun invoke(handler: StbPlayerStateHandler) {
        when (classId) {
            // The catchup list receives only the programmes; no selected item is passed, unlike
            // the on-demand branches.
            0 -> StbCatchupPlayerPlaylistContent(
                (uiState.value as CatchupPlayerUiState.Content).programs,
                onProgramClick
            )
            // Movies and TV shows share one composable that takes paging items plus the selected
            // item, each read from the state through its own cast.
            1 -> StbOnDemandPlayerPlaylistContent(
                (uiState.value as MoviePlayerUiState.Content).pagingSourceItems,
                (uiState.value as MoviePlayerUiState.Content).selectedItem,
                onProgramClick
            )
            else -> StbOnDemandPlayerPlaylistContent(
                (uiState.value as TvShowPlayerUiState.Content).pagingSourceItems,
                (uiState.value as TvShowPlayerUiState.Content).selectedItem,
                onProgramClick
            )
        }
    }
}

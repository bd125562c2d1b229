/*
 * Handles a tap on trailer as a plain () -> Unit. It leaves picture-in-picture if active, then
 * sends the same kind of play action as MobilePlayAction, but with the last flag true and with no
 * availability or payment check.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.details

import android.content.Context
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_ui.compose.mobile.PipModeController
import com.tordanor.android.base_ui.compose.mobile.pipModeState
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMoviePlayAction
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePreviewUiState
import kotlin.reflect.KFunction1

class MobileTrailerAction(
    private val context: Context,
    private val selectedItem: Movie,
    private val pipController: PipModeController,
    private val uiState: MoviePreviewUiState.Content,
    private val onActionFunc: KFunction1<Action, Unit>
) : () -> Unit {
    override fun invoke() {
        // Switched off only when a PiP state exists with isActive true; null counts as inactive.
        pipModeState.value?.let {
            if (it.isActive == true) pipController.updatePipMode(false)
        }
        onActionFunc(
            formMoviePlayAction(
                context,
                NavigationItems.MOVIE_PREVIEW,
                uiState.state.dataType,
                selectedItem,
                uiState.selectedMainCategory,
                uiState.selectedSubCategory,
                true
            )
        )
    }
}

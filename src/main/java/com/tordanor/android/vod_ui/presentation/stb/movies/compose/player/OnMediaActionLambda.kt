/*
 * Returns a handler that turns player media actions into movie actions. A paid click starts a
 * payment check, while Next and Prev select a neighboring movie from the paging items. Any other
 * action is ignored. ClickPaid uses the uiStateValue snapshot taken when the handler was built,
 * whereas Next and Prev read uiState.value at call time.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.MediaAction.ClickPaid

@Composable
fun OnMediaActionLambda(
    uiStateValue: MoviePlayerUiState.Content,
    uiState: State<MoviePlayerUiState.Content>,
    onActionFunc: (Any) -> Unit,
) = { action: MediaAction ->
    when (action) {
        ClickPaid -> {
            // Once the payment check succeeds, the current movie is selected again
            val successAction: () -> Unit = {
                val movie = uiStateValue.selectedItem
                if (movie != null) {
                    onActionFunc(MovieAction.SelectMovieAction(movie, false))
                }
            }
            onActionFunc(
                CommonAction.CheckPaymentStateAction(
                    uiStateValue.selectedItem,
                    successAction = successAction,
                ),
            )
        }

        MediaAction.Next -> {
            // The lookup is called with true here and with false for Prev, on the same current
            // selection and paging items.
            val newItem = uiState.value.selectedItem.getNewItemForSelect(true, uiState.value.pagingSourceItems)
            if (newItem != null) {
                val oldSelectedItem = uiState.value.selectedItem
                // A found item is sent only if there is no current selection or its id differs. If
                // the lookup returns the current movie, nothing is sent.
                if (oldSelectedItem == null || newItem.id != oldSelectedItem.id) {
                    onActionFunc(MovieAction.SelectMovieAction(newItem, false))
                }
            }
        }

        MediaAction.Prev -> {
            val newItem = uiState.value.selectedItem.getNewItemForSelect(false, uiState.value.pagingSourceItems)
            if (newItem != null) {
                val oldSelectedItem = uiState.value.selectedItem
                if (oldSelectedItem == null || newItem.id != oldSelectedItem.id) {
                    onActionFunc(MovieAction.SelectMovieAction(newItem, false))
                }
            }
        }

        else -> {}
    }
}

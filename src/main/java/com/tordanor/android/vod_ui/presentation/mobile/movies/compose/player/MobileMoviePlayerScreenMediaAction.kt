/*
 * Maps player media buttons to screen actions using the latest Content snapshot in uiStateResult.
 * Next and Prev ask getNewItemForSelect for an item from pagingSourceItems, with true for forward
 * and false for backward, and select it. ClickPaid requests a payment check for the current item.
 * Any other MediaAction is ignored.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.player

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.player.getNewItemForSelect
import com.tordanor.media_ui.compose.MediaAction

internal class MobileMoviePlayerScreenMediaAction(
    private val onActionFunc: (Action) -> Unit,
    private val uiStateResult: MutableState<MoviePlayerUiState.Content>,
) : (MediaAction) -> Unit {
    override fun invoke(action: MediaAction) {
        if (action == MediaAction.Next) {
            val newItem = uiStateResult.value.selectedItem.getNewItemForSelect(true, uiStateResult.value.pagingSourceItems)
            // A selection is sent only when an item came back and its id differs from the current
            // one, so a null result or the same id sends nothing.
            if (newItem != null && newItem.id != uiStateResult.value.selectedItem?.id) {
                onActionFunc(MovieAction.SelectMovieAction(newItem, false))
            }
        } else if (action == MediaAction.Prev) {
            val newItem = uiStateResult.value.selectedItem.getNewItemForSelect(false, uiStateResult.value.pagingSourceItems)
            if (newItem != null && newItem.id != uiStateResult.value.selectedItem?.id) {
                onActionFunc(MovieAction.SelectMovieAction(newItem, false))
            }
        } else if (action == MediaAction.ClickPaid) {
            // successAction reads uiStateResult again when it runs, so it reselects whatever item
            // is selected at that moment rather than the one selected at the click.
            onActionFunc(
                CommonAction.CheckPaymentStateAction(
                    uiStateResult.value.selectedItem,
                    // Once the payment check succeeds, the movie is selected again
                    successAction = { onActionFunc(MovieAction.SelectMovieAction(uiStateResult.value.selectedItem, false)) },
                )
            )
        }
    }
}

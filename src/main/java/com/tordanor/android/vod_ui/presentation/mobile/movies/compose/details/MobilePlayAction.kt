/*
 * Handles a tap on play for one movie, as a plain () -> Unit. It builds the play action with its
 * last flag false. Content that is not available goes through a payment check first; available
 * content leaves picture-in-picture and sends the action at once.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.details

import android.content.Context
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_ui.compose.mobile.PipModeController
import com.tordanor.android.base_ui.compose.mobile.pipModeState
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMoviePlayAction
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePreviewUiState
import kotlin.reflect.KFunction1

class MobilePlayAction(
    private val context: Context,
    private val selectedItem: Movie,
    private val pipController: PipModeController,
    private val uiState: MoviePreviewUiState.Content,
    private val onActionFunc: KFunction1<Action, Unit>
) : () -> Unit {
    override fun invoke() {
        // Built before the check so that the very same action is sent from the payment success
        // callback.
        val action = formMoviePlayAction(
            context,
            NavigationItems.MOVIE_PREVIEW,
            uiState.state.dataType,
            selectedItem,
            uiState.selectedMainCategory,
            uiState.selectedSubCategory,
            false
        )

        // Availability comes from the free flag and the purchase info; in the payment branch, PiP
        // mode is left as it is.
        if (!isContentAvailable(
                selectedItem.free,
                selectedItem.purchaseInfo
            )
        ) {
            onActionFunc(CommonAction.CheckPaymentStateAction(selectedItem, successAction = {
                onActionFunc(action)
            }))
        } else {
            // PiP is switched off only when a state exists and isActive is true; a null isActive
            // counts as inactive.
            pipModeState.value?.let {
                if (it.isActive == true) pipController.updatePipMode(false)
            }
            onActionFunc(action)
        }
    }
}

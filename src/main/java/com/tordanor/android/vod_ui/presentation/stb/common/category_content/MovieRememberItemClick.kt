/*
 * Turns a click on a movie row item into a MovieAction and passes it to onClick, together with an
 * ACL-blocked flag and a content-available flag. A see-all tile produces a see-all sub-action for
 * its movie category. A movie tile produces a details sub-action for that movie. Both actions are
 * built from the navigation items, the row type, the context and the selected category of the UI
 * state. Clicks on any other item type do nothing.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.category_content

import android.content.Context
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieDetailsSubAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieSeeAllSubAction
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BaseRowItem
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieCategoryContentUiState

class MovieRememberItemClick(
    private val onClick: (MovieAction, Boolean, Boolean) -> Unit,
    private val context: Context,
    private val currentNavigationItems: NavigationItems,
    private val uiState: MovieCategoryContentUiState.Content
) : Function1<BaseRowItem, Unit> {
    override fun invoke(clickedItem: BaseRowItem) {

        // If the see-all tile's category is not a MovieCategory, the elvis return leaves invoke
        // before any action is built and onClick is never called.
        if (clickedItem.item is VodSeeAllItem) {
            val seeAllAction = formMovieSeeAllSubAction(
                currentNavigationItems,
                clickedItem.type,
                clickedItem.category as? MovieCategory ?: return,
                context,
                uiState.selectedCategory
            )
            // A null action from the helper is dropped; a see-all tile is never blocked and counts
            // as free content with no purchase info.
            if (seeAllAction != null) onClick.invoke(seeAllAction, false, isContentAvailable(true, null))
        } else if (clickedItem.item is Movie && clickedItem.category is MovieCategory) {
            // The cast cannot fail because the condition above already checked the item type.
            val model: Movie = clickedItem.item as Movie
            // The blocked flag comes from the movie itself, and availability comes from its free
            // flag and purchase info.
            onClick.invoke(
                formMovieDetailsSubAction(
                    model,
                    context,
                    clickedItem.category as MovieCategory,
                    currentNavigationItems,
                    clickedItem.type,
                    uiState.selectedCategory
                ),
                model.isBlockedByAcl,
                isContentAvailable(model.free, model.purchaseInfo)
            )
        }
    }
}

/*
 * Turns a click on a movie or a VOD see-all tile into a My List selection action. It passes that
 * action to onClick along with block, availability, name and price data; other item types are
 * ignored. Both paths derive the movie category in the same way from the row's source type.
 */
package com.tordanor.android.my_list_ui.stb.compose

import android.content.Context
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.formSpecialCategoryForMovieByType
import com.tordanor.android.base_core.domain.lastAddedMovieCategory
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieDetailsAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieSeeAllAction
import com.tordanor.android.my_list_core.MyListAction

class MovieItemClick(private val context: Context, private val currentIdentificationItem: NavigationItems, private val onClick: (Action, Boolean, Boolean, String?, List<PriceSettings>?) -> Unit) :
    Function2<BaseNameEntity, SourceDataType, Unit> {
    override fun invoke(item: BaseNameEntity, sourceDataType: SourceDataType) {
        if (item is Movie) {
            // A null or non-MovieCategory result from the helper falls back to
            // lastAddedMovieCategory, and the chosen category fills both category arguments below.
            val currentCategory: MovieCategory = formSpecialCategoryForMovieByType(sourceDataType) as? MovieCategory
                ?: lastAddedMovieCategory
            val action = MyListAction.SelectAction(
                sourceDataType,
                item,
                formMovieDetailsAction(context, currentIdentificationItem, sourceDataType, item, currentCategory, currentCategory, false),
                NavigationItems.MOVIE_PREVIEW
            )
            // The movie's ACL block flag, its availability from purchase info, its name and its
            // prices go along, so the receiver can decide whether to run the action.
            onClick.invoke(action, item.isBlockedByAcl, isContentAvailable(true, item.purchaseInfo), item.name, item.priceSettings)
        } else if (item is VodSeeAllItem) {
            val currentCategory: MovieCategory = formSpecialCategoryForMovieByType(sourceDataType) as? MovieCategory
                ?: lastAddedMovieCategory
            val action = MyListAction.SelectAction(
                sourceDataType,
                null,
                formMovieSeeAllAction(currentIdentificationItem, sourceDataType, currentCategory, context),
                NavigationItems.MOVIE_LIST
            )
            // Sent as not blocked, with no name or prices and no purchase info for availability.
            onClick.invoke(action, false, isContentAvailable(true, null), null, null)
        }
    }
}

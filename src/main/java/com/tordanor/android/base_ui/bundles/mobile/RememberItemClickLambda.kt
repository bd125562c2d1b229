/*
 * Handles a click in the bundle list by building a navigation request. The kind of list being
 * shown (channels, movies or TV shows) picks a model-update action for the matching list screen,
 * with the clicked bundle wrapped as its source. That action is sent inside
 * BundleAction.SelectBundle through the onAction reference, cast to an Action callback. Other list
 * kinds and other entities send nothing.
 */
package com.tordanor.android.base_ui.bundles.mobile

import android.content.Context
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.LAST_ADDED_TV_SHOW_CATEGORY
import com.tordanor.android.base_core.domain.bundles.BundleAction
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.movie.MovieCategoryKt.ALL_CATEGORY_MOVIE_CATEGORY_ID
import com.tordanor.android.base_core.domain.movie.MoviesModel
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.ALL_CATEGORY_TV_CATEGORY_ID
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowModel
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.bundles.stb.BundleUiStateList
import kotlin.reflect.KFunction

class RememberItemClickLambda(
    private val uiState: BundleUiStateList.Content,
    private val context: Context,
    private val onAction: KFunction<Unit>
) : (BaseNameEntity) -> Unit {
    override fun invoke(entity: BaseNameEntity) {
        if (entity is BundleItem && entity.id != -1) {
            // containerScreen starts as BUNDLE_LIST and is set to null only in the fallback
            // branch, so it is non-null whenever an action was built.
            var action: BaseAction?
            var listScreen: NavigationItems?
            var containerScreen: NavigationItems? = NavigationItems.BUNDLE_LIST

            // The branch follows the type of the shown content state, not the clicked entity, and
            // each branch wraps the entity in a fresh source type of that same kind.
            when (uiState.state.type) {
                is SourceDataType.ChannelsBundleType -> {
                    // Channel bundles open the TV list in the category with
                    // ALL_CATEGORY_TV_CATEGORY_ID, named from the dictionary key ALL, with
                    // BUNDLE_LIST passed as the back-stack state.
                    action = TvAction.UpdateModelAction(
                        state = TvModel.GlobalTvModelState.LIST(type = SourceDataType.ChannelsBundleType(entity)),
                        category = TvCategory(
                            id = ALL_CATEGORY_TV_CATEGORY_ID,
                            name = AppDictionaryProvider.dictionary.getStringFromRes("ALL"),
                            sortOrder = 0
                        ),
                        null,
                        null,
                        backStateForStack = containerScreen,
                        false
                    )
                    listScreen = NavigationItems.TV_LIST
                }

                is SourceDataType.MovieBundleType -> {
                    // The same category instance is passed as both current and previous category
                    val category = MovieCategory(id = ALL_CATEGORY_MOVIE_CATEGORY_ID, name = "All", sortOrder = 0)
                    // Movie bundles use the bundle name as the list title and fall back to the
                    // categories_of_search string when the name is null; the category name here is
                    // the literal All, not a dictionary lookup.
                    action = MovieAction.UpdateModelState(
                        state = MoviesModel.GlobalMoviesModelState.List(
                            SourceDataType.MovieBundleType(entity),
                            entity.name
                                ?: context.resources.getString(R.string.categories_of_search),
                            ""
                        ),
                        mainCategory = category,
                        category,
                        null,
                        newGlobalMovieStackItem = containerScreen,
                        false
                    )
                    listScreen = NavigationItems.MOVIE_LIST
                }

                is SourceDataType.TvShowBundleType -> {
                    // TV show bundles leave three positional arguments null and use
                    // LAST_ADDED_TV_SHOW_CATEGORY as both main and sub category.
                    action = TvShowAction.UpdateModelAction(
                        state = TvShowModel.GlobalTvShowModelState.List(
                            type = SourceDataType.TvShowBundleType(entity)
                        ),
                        null,
                        null,
                        null,
                        newStackItem = containerScreen,
                        false,
                        mainCategory = LAST_ADDED_TV_SHOW_CATEGORY,
                        subCategory = LAST_ADDED_TV_SHOW_CATEGORY
                    )
                    listScreen = NavigationItems.TV_SHOW_LIST
                }

                else -> {
                    // Any other source type clears all three values, so the check below fails and
                    // no action is sent.
                    action = null
                    listScreen = null
                    containerScreen = null
                }
            }
            // Example: in a channels bundle list, a click sends SelectBundle from BUNDLE_LIST to
            // TV_LIST with the TV update action; the !! cannot fail because containerScreen is
            // null only when action is.
            if (action != null && listScreen != null) {
                (onAction as (Action) -> Unit).invoke(
                    BundleAction.SelectBundle(
                        from = containerScreen!!,
                        to = listScreen,
                        bundleItem = entity,
                        action = action
                    )
                )
            }
        }
    }
}

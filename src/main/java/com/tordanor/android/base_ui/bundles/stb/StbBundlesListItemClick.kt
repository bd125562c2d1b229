/*
 * Turns a click on a bundle card into navigation. It builds the model-update action for the
 * section that matches the current screen's source type, pairs it with the list destination for
 * that section, and sends both through onAction as BundleAction.SelectBundle. The screen's own
 * NavigationItems value travels with the action so the target screen can record where it came
 * from.
 */
package com.tordanor.android.base_ui.bundles.stb

import android.content.Context
import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.LAST_ADDED_TV_SHOW_CATEGORY
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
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
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import kotlin.jvm.functions.Function1
import kotlin.reflect.KFunction

internal class StbBundlesListItemClick(
    private val uiState: BundleUiStateList.Content,
    private val identification: NavigationItems,
    private val context: Context,
    private val onAction: KFunction<*>
) : Function1<BaseNameEntity, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: BaseNameEntity) {
        // Only BundleItem cards with an id other than -1 are handled; any other item, including
        // see-all cards, is ignored without sending anything.
        if (item is BundleItem && item.id != -1) {
            var action: BaseAction? = null
            var returnType: NavigationItems?
            val sourceDataType = uiState.state.type

            // The source type of the list being shown decides which section opens: channel bundles
            // open the TV list, movie bundles the movie list, and TV-show bundles the TV-show
            // list.
            if (sourceDataType is SourceDataType.ChannelsBundleType) {
                // The category's name is read from the app dictionary under the key ALL, with sort
                // order 0.
                action =
                    TvAction.UpdateModelAction(
                        state = (TvModel.GlobalTvModelState.LIST(
                            type = SourceDataType.ChannelsBundleType(item),
                        )),
                        category = TvCategory(name = AppDictionaryProvider.dictionary.getStringFromRes("ALL"), sortOrder = 0, id = ALL_CATEGORY_TV_CATEGORY_ID),
                        null,
                        null,
                        backStateForStack = identification,
                        false,
                    )
                returnType = NavigationItems.TV_LIST
            } else if (sourceDataType is SourceDataType.MovieBundleType) {
                // One MovieCategory instance serves as both the main and the sub category.
                val category = MovieCategory(name = "All", sortOrder = 0, id = ALL_CATEGORY_MOVIE_CATEGORY_ID)
                // The list title is the bundle's name or, when that is null, the category name
                // resolved from resources for the current source type.
                action = MovieAction.UpdateModelState(
                    state = MoviesModel.GlobalMoviesModelState.List(
                        SourceDataType.MovieBundleType(item), item.name
                            ?: getCategoryName(sourceDataType, context.resources),
                        "",
                    ),
                    mainCategory = category,
                    subCategory = category,
                    null,
                    newGlobalMovieStackItem = identification,
                    false,
                )
                returnType = NavigationItems.MOVIE_LIST
            } else if (sourceDataType is SourceDataType.TvShowBundleType) {
                // TV-show lists open on LAST_ADDED_TV_SHOW_CATEGORY for both the main and the sub
                // category.
                action = TvShowAction.UpdateModelAction(
                    state = TvShowModel.GlobalTvShowModelState.List(
                        type = SourceDataType.TvShowBundleType(item),
                    ),
                    null,
                    null,
                    null,
                    newStackItem = identification,
                    false,
                    mainCategory = LAST_ADDED_TV_SHOW_CATEGORY,
                    subCategory = LAST_ADDED_TV_SHOW_CATEGORY,
                )
                returnType = NavigationItems.TV_SHOW_LIST
            } else {
                // Any other source type leaves both values null, so the click sends nothing.
                returnType = null
            }

            // The cast lets the KFunction be called as a BundleAction handler; it succeeds only if
            // onAction also implements a one-argument function type.
            if (action != null && returnType != null) {
                (onAction as (BundleAction) -> Unit).invoke(BundleAction.SelectBundle(item, action, returnType, identification))
            }
        }
    }
}

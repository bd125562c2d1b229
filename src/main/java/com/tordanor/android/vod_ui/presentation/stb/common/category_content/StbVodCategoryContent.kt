/*
 * Category pages for movies and TV shows on the TV box. Each entry point wraps onAction in a
 * type-specific click builder that drops blocked items. Both then share StbVodCategoryRows. That
 * function pages the category source through BasicPagingHelper and draws one titled TvLazyRow per
 * CategoryContentItem. A card's click is reported as a BaseRowItem that carries the row's
 * category, the item, the row type and the sub-category flag.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.category_content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Card
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BaseRowItem
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BasicPagingHelper
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieCategoryContentUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowCategoryContentUiState
import kotlin.reflect.KFunction1

/** A movie category's page on the TV box: one row per sub-category; a click opens the movie, or the row's full list. */
@Composable
fun StbMovieCategoryContent(
    navigationItem: NavigationItems,
    contentState: MovieCategoryContentUiState.Content,
    onExternalKeyEvents: (KeyEvent) -> Boolean,
    onAction: KFunction1<MovieAction, Unit>,
) {
    // The movie click builder needs a Context; the TV-show builder below takes none.
    val context = LocalContext.current
    // ACL-blocked items are not opened
    val itemClick = remember(contentState) {
        // The third lambda argument is ignored. When isBlocked is true, the action is dropped.
        MovieRememberItemClick({ action, isBlocked, _ -> if (!isBlocked) onAction(action) }, context, navigationItem, contentState)
    }
    // Movie and TV-show pages draw the same rows; only the click builder differs.
    StbVodCategoryRows(contentState.pagingSourceCategory, itemClick, onExternalKeyEvents)
}

/** A TV-show category's page on the TV box: one row per sub-category; a click opens the show, or the row's full list. */
@Composable
fun StbTvShowCategoryContent(
    onAction: KFunction1<TvShowAction, Unit>,
    navigationItem: NavigationItems,
    contentState: TvShowCategoryContentUiState.Content,
    onExternalKeyEvents: (KeyEvent) -> Boolean,
) {
    val itemClick = remember(contentState) {
        // Rebuilt whenever the content state changes, so clicks use the current state.
        TvShowRememberItemClick({ action, isBlocked, _ -> if (!isBlocked) onAction(action) }, navigationItem, contentState, true)
    }
    // Same rows as the movie page.
    StbVodCategoryRows(contentState.pagingSourceCategory, itemClick, onExternalKeyEvents)
}

/** The rows of a category page: each loaded row's name over its items; rows load page by page as they come into view. */
@Composable
fun StbVodCategoryRows(source: PagingSource<*>, itemClick: (BaseRowItem) -> Unit, onExternalKeyEvents: (KeyEvent) -> Boolean) {
    val scope = rememberCoroutineScope()
    // Keyed on the source, so a new source gets a new helper, and its work runs in this
    // composition's scope.
    val pagingHelper = remember(source) { BasicPagingHelper(source, scope) }
    // Reading .value subscribes this function, so newly loaded rows recompose the column.
    val rows = pagingHelper.content.value
    TvLazyColumn(
        Modifier.fillMaxSize().onKeyEvent(onExternalKeyEvents).padding(getAppDimens().value40dp),
        verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp),
    ) {
        // When row index is composed, the source is asked to load via loadPageIfNeed(index). Lazy
        // items leave composition when scrolled away, so the request repeats when a row comes
        // back.
        items(rows.size) { index ->
            LaunchedEffect(index) { source.loadPageIfNeed(index) }
            // An entry that is not a CategoryContentItem still takes a slot in the count and
            // triggers the load request, but draws nothing.
            val row = rows[index] as? CategoryContentItem ?: return@items
            // A row without its own name shows its category's name.
            StbTextTitle2Bold(row.name ?: row.category.name, maxLines = 1)
            TvLazyRow(horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
                items(row.items.size) { position ->
                    val item = row.items[position] as? BaseNameEntity ?: return@items
                    // The click reports the row's context with the item, not just the item.
                    Card(onClick = { itemClick(BaseRowItem(row.category, item, row.type, row.isSubCategoryItems)) }) {
                        StbTextBody1Regular(item.name, Modifier.padding(getAppDimens().value12dp), maxLines = 1)
                    }
                }
            }
        }
    }
}

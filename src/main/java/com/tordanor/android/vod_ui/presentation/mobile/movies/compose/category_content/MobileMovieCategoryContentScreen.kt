/*
 * Binds a movie category's UI state to the shared phone header and the paged rows component. Click
 * and item lambdas are remembered so recomposition does not rebuild the rows, and key events from
 * the host are handled on the whole column.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.category_content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseVerticalRowsComponentPaging
import com.tordanor.android.vod_ui.presentation.stb.common.category_content.MovieRememberItemClick
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieCategoryContentUiState

/** A movie category's page on phones: its name with a back arrow over one row per sub-category; a click opens the movie, or the row's full list. */
@Composable
fun MobileMovieCategoryContentScreen(
    currentNavigationItems: NavigationItems,
    uiState: MovieCategoryContentUiState.Content,
    onExternalKeyEvents: (KeyEvent) -> Boolean,
    onActionFunc: (MovieAction) -> Unit,
) {
    val context = LocalContext.current
    // Rebuilt when uiState changes so clicks act on the current category; the handler drops its
    // two extra arguments and passes on only the action.
    val itemClick = remember(uiState) { MovieRememberItemClick({ action, _, _ -> onActionFunc(action) }, context, currentNavigationItems, uiState) }
    // It is remembered without a key, so it keeps the onActionFunc it was built with.
    val backClick = remember { mobileMovieCategoryContentScreenBackClick(onActionFunc) }
    // The row item composable is rebuilt only when itemClick changes, which in turn follows
    // uiState.
    val contentItemSource: @Composable (RowGlobalItem, LazyListState, Dp, () -> Boolean) -> Unit = remember(itemClick) {
        @Composable { row, state, padding, isScrolling -> MobileMovieCategoryContentItemSource(context, itemClick, row, state, padding, isScrolling) }
    }
    // Key events that reach the column go to onExternalKeyEvents, and a true result stops them
    // from going further.
    Column(Modifier.fillMaxSize().onKeyEvent(onExternalKeyEvents)) {
        MobileBaseHeaderPart(uiState.selectedCategory.name, backClick)
        // The cast is unchecked, so pagingSourceCategory has to hold RowGlobalItem rows. The
        // sub-category id and the selected item id tell the component which row and item are
        // current.
        MobileBaseVerticalRowsComponentPaging(
            uiState.pagingSourceCategory as PagingSource<RowGlobalItem>,
            uiState.selectedSubCategory.id,
            uiState.selectedItem?.id,
            true,
            contentItemSource,
            getAppDimens().value12dp,
        )
    }
}

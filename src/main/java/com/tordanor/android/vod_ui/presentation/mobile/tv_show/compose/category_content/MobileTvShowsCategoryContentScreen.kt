/*
 * Shows' counterpart of the movie category page: a header with a back arrow over paged rows, with
 * the click handlers remembered. It has no external key handling, and the click handler is built
 * with an extra true flag. The item composable is built in two steps, first a plain item source
 * and then a composable wrapper.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.category_content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseVerticalRowsComponentPaging
import com.tordanor.android.vod_ui.presentation.stb.common.category_content.TvShowRememberItemClick
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowCategoryContentUiState

/** A TV-show category's page on phones: its name with a back arrow over one row per sub-category; a click opens the show, or the row's full list. */
@Composable
fun MobileTvShowsCategoryContentScreen(
    onAction: (TvShowAction) -> Unit,
    currentNavigationItems: NavigationItems,
    uiState: TvShowCategoryContentUiState.Content,
) {
    val context = LocalContext.current
    // Rebuilt when uiState changes; the handler drops its two extra arguments and passes on only
    // the action.
    val itemClick = remember(uiState) { TvShowRememberItemClick({ action, _, _ -> onAction(action) }, currentNavigationItems, uiState, true) }
    // It is built outside composition with the context of that moment and is rebuilt only when
    // itemClick changes.
    val itemSource = remember(itemClick) { MobileTvShowsCategoryContentScreenContentItemSource(context, itemClick) }
    // It wraps the item source in a composable lambda of the exact type the rows component
    // expects, and stays stable while itemSource does.
    val contentItemSource: @Composable (RowGlobalItem, LazyListState, Dp, () -> Boolean) -> Unit = remember(itemSource) {
        @Composable { row, state, padding, isScrolling -> itemSource(row, state, padding, isScrolling) }
    }
    Column(Modifier.fillMaxSize()) {
        // The back handler is remembered without a key, so it keeps the onAction it was built
        // with.
        MobileBaseHeaderPart(uiState.selectedCategory.name, remember { MobileTvShowsCategoryContentScreenBackClick(onAction) })
        // The cast is unchecked, so pagingSourceCategory has to hold RowGlobalItem rows.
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

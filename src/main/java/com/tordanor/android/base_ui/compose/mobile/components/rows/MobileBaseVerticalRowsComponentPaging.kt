/*
 * Mirrors the paging source's rows into remembered state, which an effect keyed on the source
 * keeps updated through MobileBaseVerticalRowsComponentPagingLaunch. From the current rows it
 * picks a starting row and a starting item inside that row. It then builds a lazy column in which
 * each row gets its own list state, asks the source to load pages as it composes, and shares one
 * scroll probe for the column.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.paging.PagingSource

/**
 * The paged column of rows on the phone main screens: each row of [pagingSourceCategory] is drawn by
 * [contentItemSource] (row, its own list state, the screen width, whether the column scrolls). The column opens at
 * the row of [mainCategoryId] (its last match when [isSubCategory]) and that row at the item [cursorId].
 */
@Composable
fun MobileBaseVerticalRowsComponentPaging(
    pagingSourceCategory: PagingSource<RowGlobalItem>,
    mainCategoryId: Int?,
    cursorId: Int?,
    isSubCategory: Boolean,
    contentItemSource: @Composable (RowGlobalItem, LazyListState, Dp, () -> Boolean) -> Unit,
    topStartPadding: Dp,
) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val width = maxWidth
        // Keyed on the source, so a new source resets the list to that source's current dataList,
        // or to an empty list when that is null.
        val content = remember(pagingSourceCategory) { mutableStateOf(pagingSourceCategory.dataList ?: listOf()) }
        LaunchedEffect(pagingSourceCategory) {
            MobileBaseVerticalRowsComponentPagingLaunch(pagingSourceCategory, content)(this)
        }
        val dataList = content.value
        // Example: with row ids [3, 7, 3] and mainCategoryId 3, a sub-category opens at index 2
        // and otherwise at index 0. No match gives -1, which the next line turns into 0.
        val categoryIndex = if (isSubCategory) dataList.indexOfLast { it?.id == mainCategoryId }
        else dataList.indexOfFirst { it?.id == mainCategoryId }
        val vertical = categoryIndex.coerceAtLeast(0)
        val rowItems = dataList.getOrNull(vertical)?.items
        // With no cursor the row opens at 0. If the cursor is not found, or the items are not
        // BaseIdEntity, it falls back to the last index; with 5 items that is 4. An empty row or a
        // row with no items falls back to 0.
        val insideRowPosition = if (cursorId == null) 0
        else rowItems?.indexOfFirst { (it as? BaseIdEntity)?.id == cursorId }
            ?.takeIf { it != -1 } ?: (rowItems?.lastIndex?.coerceAtLeast(0) ?: 0)
        // The initial index only applies on first composition, so rows that arrive later do not
        // move the column.
        val state = rememberLazyListState(vertical)
        // A remembered lambda that reads the state when called, so rows get the live scroll flag
        // rather than a value captured at composition.
        val isScrolling = remember(state) { { state.isScrollInProgress } }
        LazyColumn(Modifier.fillMaxSize(), state = state, contentPadding = PaddingValues(top = topStartPadding)) {
            itemsIndexed(dataList) { index, row ->
                key(row.id) {
                    // The inner remember fixes the start index on the row's first composition.
                    // Only the opening row starts at insideRowPosition; every other row starts at
                    // 0.
                    val rowState = rememberLazyListState(remember { if (vertical == index) insideRowPosition else 0 })
                    // Runs on every composition of a row, so the source receives each composed
                    // index, possibly more than once.
                    pagingSourceCategory.loadPageIfNeed(index)
                    Box(Modifier.fillMaxWidth()) {
                        contentItemSource(row, rowState, width, isScrolling)
                    }
                }
            }
        }
    }
}

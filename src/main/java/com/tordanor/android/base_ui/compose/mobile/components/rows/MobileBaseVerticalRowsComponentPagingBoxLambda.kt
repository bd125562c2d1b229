/*
 * Builds the paged vertical rows list inside a BoxWithConstraints scope. From the source's current
 * data it finds the row of the selected category and the start position inside that row, and it
 * seeds a LazyListState at that row. A Compose state holds the row list. A LaunchedEffect keyed on
 * the source runs MobileBaseVerticalRowsComponentPagingLaunch, which copies each list emitted by
 * the source into that state, so new pages recompose the content.
 * MobileBaseVerticalRowsComponentPagingContent draws the rows and also receives the source's
 * loadPageIfNeed.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.ListDto

class MobileBaseVerticalRowsComponentPagingBoxLambda(
    private val source: PagingSource<RowGlobalItem>,
    private val isSubCategorySelected: Boolean,
    private val selectedSubId: Int?,
    private val selectedCategoryId: Int?,
    private val contentItem: @Composable (BaseIdEntity, LazyListState, Dp, () -> Boolean) -> Unit,
    private val topPadding: Dp,
) : Function3<BoxWithConstraintsScope?, Composer?, Int, Unit> {
    override operator fun invoke(
        this_Box: BoxWithConstraintsScope?,
        composer: Composer?,
        `$changed`: Int,
    ) {
        var dirty = `$changed`
        if (`$changed` and 0xe == 0) {
            dirty = dirty or if (composer!!.changed(this_Box)) 0x4 else 0x2
        }
        // Nothing changed since the last composition: skip the content
        if (dirty and 0x5b == 0x12 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val dataList = source.dataList
        // With a subcategory selected, the last row with the category id is taken; otherwise the
        // first. For example, ids [3, 7, 3] with category 3 give 2 or 0. A null dataList gives
        // null.
        val categoryIndex: Int? = if (isSubCategorySelected) {
            dataList?.indexOfLast { it?.id == selectedCategoryId }
        } else dataList?.indexOfFirst { it?.id == selectedCategoryId }

        // No data or an id that is not found (-1) falls back to row 0.
        val verticalRowPosition = if ((categoryIndex == null) || (categoryIndex == -1)) {
            0
        } else {
            categoryIndex
        }
        val items = dataList?.getOrNull(verticalRowPosition)?.items
        // With no selected subcategory the row opens at 0. An id not found opens it at the last
        // index, or at 0 when the items list is empty or missing.
        val verticalInnerRowPosition: Int = if (selectedSubId == null) {
            0
        } else {
            val index = items?.indexOfFirst { it.id == selectedSubId }
            if ((index == null) || (index == -1)) {
                items?.lastIndex?.coerceAtLeast(0) ?: 0
            } else {
                index
            }
        }
        // The start row is applied only when this state is first created. Later selection changes
        // do not move it.
        val parentLazyState = rememberLazyListState(verticalRowPosition)
        val widthStory = this_Box!!.maxWidth
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Seeded with the data present at first composition. After that, the collector started
            // below writes it.
            val contentDelegate = remember { mutableStateOf(source.dataList ?: listOf()) }
            val collectContent = remember(source) {
                MobileBaseVerticalRowsComponentPagingLaunch(source, contentDelegate)
            }
            LaunchedEffect(source, collectContent)
            // Bound to the current source and rebound when the source changes.
            val loadPageIfNeed = remember(source) { source::loadPageIfNeed }
            MobileBaseVerticalRowsComponentPagingContent(
                ListDto(contentDelegate.value),
                parentLazyState,
                widthStory,
                verticalRowPosition,
                verticalInnerRowPosition,
                contentItem,
                loadPageIfNeed,
                topPadding,
                composer,
                0x180000,
                0x0,
            )
        }
    }
}

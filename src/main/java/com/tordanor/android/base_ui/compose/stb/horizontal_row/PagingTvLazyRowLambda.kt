/*
 * Fills a TV lazy row from a paging helper's current content. It reads the list once per scope
 * call and registers one slot per entry, each drawn by a fresh PagingItemsIndexedLambda. The
 * helper's content state is also passed down, so each card can check, when a key arrives, which
 * index is last.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.list.TvLazyListScope
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BasicPagingHelper

class PagingTvLazyRowLambda(
    pagingHelper: BasicPagingHelper,
    stubItemGeneratorLambda: (Int) -> BaseIdEntity,
    loadPageIfNeed: (Int) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    gridFocusController: StbGridFocusController,
    onClick: (BaseIdEntity) -> Unit,
    selectedIndex: Int?,
    content: @Composable (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit,
    isScrollingActive: () -> Boolean,
) : (TvLazyListScope) -> Unit {
    private val pagingHelper = pagingHelper
    private val stubItemGenerator: (Int) -> BaseIdEntity = stubItemGeneratorLambda
    private val loadPageIfNeed: (Int) -> Unit = loadPageIfNeed
    private val cardHeight: Dp = cardHeight
    private val cardWidth: Dp = cardWidth
    private val gridFocusController: StbGridFocusController = gridFocusController
    private val onClick: (BaseIdEntity) -> Unit = onClick
    private val selectedIndex: Int? = selectedIndex
    private val content: @Composable (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit = content
    private val isScrollingActive: () -> Boolean = isScrollingActive


    override fun invoke(scope: TvLazyListScope) {
        // The row registers the item count that content holds when this block runs; content must
        // hold a List, since any other type throws ClassCastException here.
        val value = pagingHelper.content.value as List<BaseIdEntity?>
        // key null keys slots by position, and every slot shares the same null content type, so
        // all slots are treated as one kind.
        scope.items(
            count = value.size,
            key = null,
            contentType = { null }
        ) { index ->
            PagingItemsIndexedLambda(
                value,
                stubItemGenerator,
                loadPageIfNeed,
                cardHeight,
                cardWidth,
                gridFocusController,
                pagingHelper.content,
                onClick,
                selectedIndex,
                content,
                isScrollingActive
            ).invoke(
                this,
                index
            )
        }
    }


}

/*
 * Copies the paging source's list into remembered state that collectLinkList keeps current, reads
 * it as nullable id entities, and lays it out in an adaptive grid whose column count follows
 * cardWidth. The first visible index is the selected item's position, fixed on first composition.
 * MobileSimpleVerticalGridItems fills the grid and receives the source's page-loading function.
 */
package com.tordanor.android.base_ui.compose.mobile.components.vertical_grids

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.getAppDimens
import kotlinx.collections.immutable.toPersistentList

/**
 * A paged grid of [cardWidth] x [cardHeight] cards of [source], opened at [selectedId]; cells not loaded yet show
 * [stubItem]; a tap hands the item to [click]; [contentItem] draws a card (and may ask whether the grid scrolls).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MobileSimpleVerticalGrid(
    source: PagingSource<*>,
    selectedId: Int?,
    contentItem: @Composable (BaseIdEntity, () -> Boolean) -> Unit,
    stubItem: BaseIdEntity,
    cardWidth: Dp,
    click: (BaseIdEntity) -> Unit,
    cardHeight: Dp,
    contentPadding: PaddingValues,
) {
    val content = remember(source) { mutableStateOf<List<Any>>(source.dataList ?: listOf()) }
    LaunchedEffect(source) { collectLinkList(source, content) }
    // The cast is unchecked, hence the Suppress, and null entries are allowed, as the it?.id below
    // shows. A new persistent list is built on every recomposition.
    val items = (content.value as List<BaseIdEntity?>).toPersistentList()
    // Example: ids [4, 9, 12] with selectedId 9 open at index 1, while a missing id gives -1,
    // coerced to 0. Remembered without keys, so it is computed only once.
    val state = rememberLazyGridState(remember { items.indexOfFirst { it?.id == selectedId }.coerceAtLeast(0) })
    // One IsScrollingActive per grid state, shared with every card as the () -> Boolean that
    // contentItem receives.
    val isScrolling = remember(state) { IsScrollingActive(state) }
    // Adaptive fits as many columns of at least cardWidth as the width left after padding allows.
    // For example, 360 dp of width, 110 dp cards and an 8 dp spacing give (360 + 8) / (110 + 8),
    // which rounds down to 3 columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(cardWidth),
        modifier = Modifier.fillMaxSize(),
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
        verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
    ) {
        MobileSimpleVerticalGridItems(items, stubItem, source::loadPageIfNeed, cardHeight, cardWidth, click) { contentItem(it, isScrolling) }(this)
    }
}

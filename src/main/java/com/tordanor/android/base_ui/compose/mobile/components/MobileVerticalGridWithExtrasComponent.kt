/*
 * Shows a paging list as a phone grid under a header, with an optional full-row bundle cover ahead
 * of the items. The list lives in a remembered state that collectLinkList fills from the
 * PagingSource. Each composed cell asks the source to load by its index, and unloaded (null)
 * entries are drawn with emptyItem. The starting scroll position is worked out once from
 * selectedItemId. The empty-list screen replaces the grid only after the last page has loaded with
 * nothing in it.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.vertical_grids.IsScrollingActive
import com.tordanor.android.base_ui.compose.mobile.components.vertical_grids.collectLinkList
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import androidx.compose.ui.layout.ContentScale

/**
 * A titled phone grid of [items] (header [noDataTitle] with [backClick]); a [bundle] list shows the bundle's cover
 * first as the [endList] cell, whose tap goes to [bundleClick]. Cells not loaded yet show [emptyItem]; a tap on a cell
 * hands its item to [itemClick]; the grid opens at [selectedItemId].
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T : BaseIdEntity> MobileVerticalGridWithExtrasComponent(
    items: PagingSource<T>,
    selectedItemId: Int?,
    itemLayout: @Composable (T, () -> Boolean) -> Unit,
    emptyItem: T,
    cellWidth: Dp,
    itemClick: (T) -> Unit,
    cellHeight: Dp,
    endList: T,
    bundle: BundleItem?,
    bundleClick: (BundleItem) -> Unit,
    noDataTitle: String,
    backClick: () -> Unit,
) {
    // Keyed on items: a new source restarts from its current dataList, or from an empty list when
    // that is null.
    val content = remember(items) { mutableStateOf<List<Any>>(items.dataList ?: listOf()) }
    LaunchedEffect(items) { collectLinkList(items, content) }
    val list = content.value as List<T?>
    // If the item is found at 4 and a bundle is shown, the grid opens at 5, because the bundle
    // cell takes position 0. A missing id gives -1, which is raised to 0. Remembered without keys,
    // so later data or a new selectedItemId does not move it.
    val startIndex = remember { list.indexOfFirst { it?.id == selectedItemId }.let { if (it >= 0 && bundle != null) it + 1 else it }.coerceAtLeast(0) }
    val state = rememberLazyGridState(startIndex)
    val isScrolling = remember(state) { IsScrollingActive(state) }
    Column(Modifier.fillMaxSize()) {
        MobileBaseHeaderPart(title = noDataTitle, backClick = backClick)
        // An empty list with pages still to come shows the empty grid instead of the no-content
        // screen.
        if (list.isEmpty() && items.isLastPageLoaded) {
            MobileNoContentDefault()
            return@Column
        }
        // Adaptive fits as many columns as allow each to be at least cellWidth, so the column
        // count changes with screen width.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(cellWidth),
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(getAppDimens().value16dp),
            horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
            verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
        ) {
            if (bundle != null) {
                // endList serves only as the key of the bundle cell, which spans every column.
                item(key = endList.id, span = { GridItemSpan(maxLineSpan) }) {
                    Card(onClick = { bundleClick(bundle) }, modifier = Modifier.fillMaxWidth().height(cellHeight)) {
                        Box(Modifier.fillMaxSize()) {
                            ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(bundle.coverImageUrl), ContentScale.Crop)
                        }
                    }
                }
            }
            itemsIndexed(list) { index, item ->
                val entity = item ?: emptyItem
                key(entity.id) {
                    // Called from composition each time a cell composes, with the cell's index in
                    // list, not counting the bundle cell.
                    items.loadPageIfNeed(index)
                    Card(
                        onClick = { itemClick(entity) },
                        modifier = Modifier.height(cellHeight),
                        colors = CardDefaults.cardColors(containerColor = getMobileAppColors().dynamicColors.surfaceColors.color2),
                    ) {
                        itemLayout(entity, isScrolling)
                    }
                }
            }
        }
    }
}

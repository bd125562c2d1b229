package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import kotlinx.collections.immutable.toPersistentList

/**
 * Pixel sizes of the phone channel grid for a screen [screenWidthDp] wide: 16 dp side paddings, 8 dp between cards
 * and lines, as many [itemWidth] x [itemHeight] dp cards per line as fit (at least one); the top (featured) item is
 * [featuredSize] high, the middle (categories) item 48 dp.
 */
fun formDimensions(density: Density, screenWidthDp: Int, itemWidth: Float, itemHeight: Float, featuredSize: IntSize): MinaColumnPxDimensions =
    with(density) {
        val perLine = ((screenWidthDp - 32 + 8) / (itemWidth + 8)).toInt().coerceAtLeast(1)
        val screen = screenWidthDp.dp.roundToPx()
        MinaColumnPxDimensions(
            MinaColumnGridPxDimensionsParams(itemWidth.dp.roundToPx(), itemHeight.dp.roundToPx(), 8.dp.roundToPx(), perLine, 8.dp.roundToPx(), 16.dp.roundToPx()),
            16.dp.roundToPx(), 16.dp.roundToPx(), screen, featuredSize.height.dp.roundToPx(), screen, 48.dp.roundToPx(),
        )
    }

/** Splits the indices of [items] into lines of [itemsPerLine]. */
fun formLineHelper(itemsPerLine: Int, items: List<*>?): LinesHelper =
    LinesHelper((items ?: emptyList<Any>()).indices.chunked(itemsPerLine.coerceAtLeast(1))
        .mapIndexed { line, indices -> LineParams(line, indices.first()..indices.last()) }.toPersistentList())

/**
 * The phone channel grid: the featured item, the middle (categories) item, then the items of [listDto] in the lines of
 * [linesHelper], each card [linesDimensions] sized. It opens at the line of the state's initial index.
 */
@Composable
fun MinaColumn(
    modifier: Modifier,
    listDto: ListDto,
    linesDimensions: MinaColumnPxDimensions,
    minaColumnState: MinaColumnState,
    itemVerticalContent: @Composable (BaseNameEntity, Int) -> Unit,
    contentPadding: PaddingValues,
    itemFeaturedContent: (@Composable () -> Unit)?,
    itemMiddleContent: (@Composable () -> Unit)?,
    linesHelper: LinesHelper,
) {
    minaColumnState.dimensions = linesDimensions
    minaColumnState.linesHelper = linesHelper
    val grid = linesDimensions.gridDimensionsParams
    val itemWidth = with(LocalDensity.current) { grid.itemWidth.toDp() }
    val itemHeight = with(LocalDensity.current) { grid.itemHeight.toDp() }
    val spacing = with(LocalDensity.current) { grid.paddingBetweenItems.toDp() }
    val lines = linesHelper.lines as List<LineParams>
    LaunchedEffect(lines.isEmpty()) {
        val line = lines.indexOfFirst { minaColumnState.initialIndex in it.indexRange }
        if (line > 0) minaColumnState.minaBoxState.scrollToItem(2 + line)
    }
    LazyColumn(modifier, state = minaColumnState.minaBoxState, contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(with(LocalDensity.current) { grid.paddingBetweenLines.toDp() })) {
        item { itemFeaturedContent?.invoke() }
        item { itemMiddleContent?.invoke() }
        items(lines) { line ->
            Row(Modifier.fillMaxWidth().padding(horizontal = spacing * 2), horizontalArrangement = Arrangement.spacedBy(spacing)) {
                for (index in line.indexRange) {
                    val item = listDto.data.getOrNull(index) as? BaseNameEntity ?: continue
                    // keyed by the item, so what a card remembers (its click) goes with its item when the list changes
                    key(item) { Box(Modifier.size(itemWidth, itemHeight)) { itemVerticalContent(item, index) } }
                }
            }
        }
    }
}

/*
 * Builds one titled row of the rows engine on top of StbBaseTvLazyRow. It converts the pixel sizes
 * in MinaListPxDimensions to dp with the current density, for the header's indent, the row's
 * paddings and the card width. When a card gains focus, the row first hands its MinaListState to
 * componentStateProperty and then reports the item. state.initialIndex serves as the row's first
 * scroll position and as its selected index.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.horizontal_row.BaseHorizontalRowItemStyledEvent
import com.tordanor.android.base_ui.compose.stb.horizontal_row.StbBaseTvLazyRow
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KFunction
import kotlin.reflect.KFunction0

/**
 * One titled row of the TV box's rows engine: D-pad Left/Right move the focus from card to card (the row opens on
 * state.initialIndex), the focused card is reported to the engine through selectedItemSharedLambda and
 * componentStateProperty (which takes this row's state), and Enter clicks it. width is the row's width in dp.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbBaseMinaListFakeFocusableRow(
    items: ListDto,
    contentItem: @Composable (BaseHorizontalRowItemStyledEvent, () -> Boolean, BaseIdEntity, () -> Boolean, Int, MutableInteractionSource) -> Unit,
    state: MinaListState,
    height: Dp,
    headerString: String,
    componentStateProperty: KFunction<*>,
    selectedItemSharedLambda: (BaseIdEntity) -> Any?,
    previewContent: @Composable (BaseIdEntity, (KeyEvent) -> Boolean, KFunction0<SharedFlow<Any>>, KFunction0<StateFlow<Any?>>) -> Unit,
    click: (BaseIdEntity) -> Unit,
    isNeedCentered: Boolean,
    useCard: Boolean,
    useDefaultHorizontalParentPadding: Boolean,
    isSelectedStateEnable: Boolean,
    width: Float,
    endPadding: Dp = 0.dp,
    dimensions: MinaListPxDimensions,
) {
    val density = LocalDensity.current
    // Remembered per items, so the cast list is not rebuilt on each recomposition. The stub lambda
    // below takes the first non-null item, and firstNotNullOf throws NoSuchElementException when
    // there is none.
    val rowItems = remember(items) { items.data.map { it as BaseIdEntity? }.toPersistentList() }
    // The reference is called as a one-argument function of MinaListState. The cast is unchecked,
    // so the parameter type is not verified here.
    @Suppress("UNCHECKED_CAST")
    val linkState = componentStateProperty as (MinaListState) -> Unit
    Column(Modifier.width(width.dp)) {
        if (headerString.isNotEmpty()) {
            // The start padding is the row's own start padding, converted from px, so the title
            // lines up with the first card's edge.
            StbTextTitle2Bold(headerString, Modifier.padding(start = with(density) { dimensions.startPadding.toDp() }, bottom = 8.dp))
        }
        // rememberTvLazyListState uses initialIndex only the first time the row is composed. A
        // later change to initialIndex moves the selected mark but does not scroll the row. The
        // end padding adds the dp endPadding to dimensions.endPadding.
        StbBaseTvLazyRow(
            items = rowItems,
            content = { source, isScrollActive, item, index ->
                val isFocused by source.collectIsFocusedAsState()
                LaunchedEffect(isFocused) {
                    // The effect runs on every focus change, but only a gain of focus reports
                    // anything. Losing focus leaves the engine's last values in place.
                    if (isFocused) {
                        // The row's state goes to the engine before the item is reported.
                        linkState(state)
                        selectedItemSharedLambda(item)
                    }
                }
                val isSelected = isSelectedStateEnable && index == state.initialIndex
                contentItem(BaseHorizontalRowItemStyledEvent(isFocused, isSelected), { isFocused }, item, isScrollActive, index, source)
            },
            onClick = click,
            state = rememberTvLazyListState(state.initialIndex),
            paddingValues = with(density) { PaddingValues(start = dimensions.startPadding.toDp(), end = dimensions.endPadding.toDp() + endPadding) },
            cardHeight = height,
            cardWidth = with(density) { dimensions.itemWidth.toDp() },
            stubItemGeneratorLambda = { rowItems.firstNotNullOf { it } },
            selectedIndex = state.initialIndex,
        )
    }
}

package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.LocalRowsSelectedItem
import kotlinx.collections.immutable.toPersistentList
import kotlin.reflect.KFunction

/** A card of a fake-focus row: its item, focused, index, selected, the row scrolling, and the card's interaction source. */
typealias StbBaseHorizontalFakeItemContent =
    @Composable (BaseIdEntity, () -> Boolean, Int, () -> Boolean, () -> Boolean, MutableInteractionSource) -> Unit

/** Tells the item's controller, each time the row starts or stops scrolling, whether its focused item stands still. */
@Composable
fun ScrollingListener(isScrollingActive: () -> Boolean, itemStateController: StbBaseHorizontalRowItemStateController) {
    val isScrolling = isScrollingActive()
    LaunchedEffect(isScrolling) { ScrollingListenerUpdate(isScrollingActive, itemStateController) }
}

/**
 * A row of the rows engine whose cards take their own size (the home banners' dots): D-pad Left/Right move the focus
 * from card to card, the focused card goes to selectedItemSharedLambda, and Enter hands it to click (a home banner's
 * dot opens the banner's content while the banner's own buttons are not drawn). height is the cards' size, endPadding
 * the space below.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbBaseHorizontalFakeFocusableRow(
    items: ListDto,
    contentItem: StbBaseHorizontalFakeItemContent,
    state: TvLazyGridState,
    height: Dp,
    name: String,
    componentStateProperty: KFunction<*>,
    selectedItemSharedLambda: (BaseIdEntity) -> Any?,
    previewContent: Any?,
    click: (BaseIdEntity) -> Any?,
    isNeedCentered: Boolean,
    useCard: Boolean,
    useDefaultHorizontalParentPadding: Boolean,
    isSelectedStateEnable: Boolean,
    width: Float,
    endPadding: Dp,
) {
    val rowItems = remember(items) { items.data.map { it as BaseIdEntity? }.toPersistentList() }
    val getSelectedItem = LocalRowsSelectedItem.current
    StbBaseTvLazyRow(
        modifier = Modifier.width(width.dp).padding(bottom = endPadding).testTag(name),
        items = rowItems,
        content = { source, isScrollActive, item, index ->
            val isFocused by source.collectIsFocusedAsState()
            LaunchedEffect(isFocused) { if (isFocused) selectedItemSharedLambda(item) }
            contentItem(item, { isFocused }, index, { isSelectedStateEnable && getSelectedItem() == item }, isScrollActive, source)
        },
        onClick = { click(it) },
        paddingValues = PaddingValues(horizontal = getAppDimens().value56dp),
        cardHeight = height,
        cardWidth = height,
        stubItemGeneratorLambda = { rowItems.firstNotNullOf { it } },
    )
}

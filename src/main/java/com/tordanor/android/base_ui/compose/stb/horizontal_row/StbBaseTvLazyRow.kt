/*
 * Builds a horizontally scrolling TV row of cards in two variants: one over a ready list, and one
 * over a PagingSource, which it reads through BasicPagingHelper. Both variants keep one
 * StbGridFocusController. It goes both to the focus-enter rule on the row and to the item builder,
 * so both work on the same focus state. Each variant also passes the items a lambda that reports
 * whether the row is scrolling right now.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BasicPagingHelper
import com.tordanor.android.base_ui.compose.common.getAppDimens
import kotlinx.collections.immutable.PersistentList

/**
 * The TV box's row of cards: D-pad Left/Right move focus from card to card, focus entering the row
 * goes back to the last focused (or the selected) card, Enter clicks the focused card.
 */
@Composable
fun StbBaseTvLazyRow(
    modifier: Modifier = Modifier,
    items: PersistentList<BaseIdEntity?>,
    content: @Composable (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit,
    onClick: (BaseIdEntity) -> Unit,
    state: TvLazyListState = rememberTvLazyListState(),
    paddingValues: PaddingValues = PaddingValues(0.dp),
    cardHeight: Dp,
    cardWidth: Dp,
    stubItemGeneratorLambda: (Int) -> BaseIdEntity,
    selectedIndex: Int? = null,
) {
    // Remembered with no key, so the controller survives recompositions and item changes. The same
    // instance must reach both FocusEnterLambda and TvLazyRowContentLambda.
    val gridFocusController = remember { StbGridFocusController() }
    // A lambda, not a value: isScrollInProgress is read only when a card calls it. The lambda is
    // keyed on state, so a new state gets a lambda that reads the new state.
    val isScrollingActive = remember(state) { { state.isScrollInProgress } }
    // focusProperties comes before focusTarget because focus properties apply to the focus target
    // that follows them, here the row itself.
    TvLazyRow(
        modifier = modifier.focusProperties(FocusEnterLambda(gridFocusController)).focusTarget(),
        state = state,
        contentPadding = paddingValues,
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp),
        content = TvLazyRowContentLambda(items, stubItemGeneratorLambda, cardHeight, cardWidth, gridFocusController,
            onClick, selectedIndex, content, isScrollingActive),
    )
}

/** The row of cards over a paged [source]: it shows the pages loaded so far and asks for the next one as the focus nears the end. */
@Composable
fun StbBaseTvLazyRowPaging(
    modifier: Modifier = Modifier,
    source: PagingSource<*>,
    content: @Composable (MutableInteractionSource, () -> Boolean, BaseIdEntity, Int) -> Unit,
    onClick: (BaseIdEntity) -> Unit,
    height: Dp,
    width: Dp,
    lazyListState: TvLazyListState = rememberTvLazyListState(),
    sidePadding: PaddingValues = PaddingValues(0.dp),
    generateStubItem: (Int) -> BaseIdEntity,
    defaultFocusItem: Int? = null,
) {
    val scope = rememberCoroutineScope()
    // Keyed on source, so a new source gets a new helper. The scope belongs to this composition,
    // so its coroutines are cancelled when the row leaves the screen.
    val pagingHelper = remember(source) { BasicPagingHelper(source, scope) }
    val gridFocusController = remember { StbGridFocusController() }
    val isScrollingActive = remember(lazyListState) { { lazyListState.isScrollInProgress } }
    // Works like the plain row, with two differences: the items come from pagingHelper, and each
    // index can ask source.loadPageIfNeed for its page. defaultFocusItem plays the part of
    // selectedIndex.
    TvLazyRow(
        modifier = modifier.focusProperties(FocusEnterLambda(gridFocusController)).focusTarget(),
        state = lazyListState,
        contentPadding = sidePadding,
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp),
        content = PagingTvLazyRowLambda(pagingHelper, generateStubItem, { source.loadPageIfNeed(it) }, height, width, gridFocusController,
            onClick, defaultFocusItem, content, isScrollingActive),
    )
}

/*
 * Lays out items in TV lazy vertical grids, fed either by an in-memory list or by a PagingSource.
 * The paging variants read their data as Compose state inside the grid's content lambda, so the
 * item count follows new emissions. StbLazyVerticalGridWithDefaultModNew also ties scrolling to a
 * BasicPagingHelper, asks the source to load pages as cells are composed, and reports the first
 * visible index to the logo controller. A cell counts as selected when its index equals a
 * passed-in index.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid

import com.tordanor.android.base_ui.compose.common.getAppDimens

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.LocalStbLogoController
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.Flow

/**
 * The default is null, so a consumer with no provider above it gets null and must handle that
 * case.
 */
val LocalCardStateProvider =
    compositionLocalOf<CardStateProvider?> { null }

/**
 * Restarts the effect each time the scrolling flag flips. It passes the lambda rather than the
 * captured Boolean to updatePagingHelperScrolling, so the flag can be read again later.
 */
@Composable
fun ScrollListenerPagingHelper(isScrollingActive: () -> Boolean, pagingHelper: BasicPagingHelper) {
    // This read happens during composition. If the lambda reads Compose state, as
    // listState.isScrollInProgress does in the caller, this function recomposes whenever the value
    // changes.
    val isScrolling = isScrollingActive()
    LaunchedEffect(isScrolling) {
        updatePagingHelperScrolling(pagingHelper, isScrollingActive)
    }
}

/**
 * The grid width is startPadding + endPadding, and endPadding defaults to a tenth of startPadding.
 * With startPadding 300dp, endPadding is 30dp, the width is 330dp and each side gets 15dp of
 * content padding. The caller's modifier is chained after the fixed width.
 */
@Composable
fun StbBasicVerticalGrid(
    modifier: Modifier,
    state: TvLazyGridState,
    startPadding: Dp,
    items: ListDto,
    cardItem: @Composable (item: Any?, index: Int, isFirstTimeVisible: Boolean, screenStateListener: StbBaseListScreenStateListener, selectedIndex: Int, requestFocus: Boolean) -> Unit,
    endPadding: Dp = startPadding * 0.1f,
    isFirstTimeVisible: Boolean,
    tvGridCells: TvGridCells,
    screenStateListener: StbBaseListScreenStateListener,
    arrangement: Int,
    moveFocusToPreviousItem: Boolean,
    hasFocusRequesterApproved: Boolean = false,
) {
    val halfEndPadding = endPadding / 2
    val spaceBetween = getAppDimens().value24dp
    // value24dp serves twice: as the gap between rows and as the top and bottom content padding.
    TvLazyVerticalGrid(modifier = Modifier
        .width(startPadding + endPadding)
        .then(modifier),
            state = state,
            columns = tvGridCells,
            verticalArrangement = Arrangement.spacedBy(spaceBetween),
            contentPadding = PaddingValues(halfEndPadding, spaceBetween, halfEndPadding, spaceBetween)) {
        // Every cell gets the same arrangement value as its selected index. requestFocus is true
        // only when moveFocusToPreviousItem and hasFocusRequesterApproved are both set.
        items(items.data.size) { index ->
            cardItem(
                items.data[index],
                index,
                isFirstTimeVisible,
                screenStateListener,
                arrangement,
                moveFocusToPreviousItem && hasFocusRequesterApproved
            )
        }
    }
}

/**
 * This is the paging counterpart of StbBasicVerticalGrid. Items come from the source's link flow,
 * and selection is recomputed per cell from selectedIndexLambda. Here arrangement is a Dp width
 * base, and endPadding defaults to 10% of it.
 */
@Composable
fun <T> StbBasicVerticalGridForExtendedTvShowContent(
    modifier: Modifier,
    state: TvLazyGridState,
    arrangement: Dp,
    selectedIndexLambda: () -> Int,
    selectGridRequesterLambda: (index: Int, requester: FocusRequester) -> Unit,
    source: PagingSource<*>,
    stub: BaseNameEntity,
    cardItem: @Composable (item: Any?, index: Int, isSelected: Boolean, isFirstTimeVisible: Boolean, listFocusHelper: ListFocusHelper) -> Unit,
    endPadding: Dp = arrangement * 0.1f,
    moveFocusToPreviousItem: Boolean,
    isFirstTimeVisible: Boolean,
    onFocusChanged: (@Composable (item: Any?, index: Int, isFocused: Boolean) -> Unit)? = null,
    tvGridCells: TvGridCells,
    hasFocusRequesterApproved: Boolean = false,
    listFocusHelper: ListFocusHelper,
) {
    // The cast assumes the flow emits lists. Starting from an empty list means the grid shows zero
    // cells until the first emission.
    @Suppress("UNCHECKED_CAST") val containerList = (source.linkListFlow() as Flow<List<Any?>>).collectAsState(initial = listOf())

    val localModifier = Modifier
        .width(arrangement + endPadding)
        .then(modifier)
        .focusGroup()
    val halfEndPadding = endPadding / 2
    val spaceBetween = getAppDimens().value24dp
    TvLazyVerticalGrid(modifier = localModifier,
        state = state,
        columns = tvGridCells,
        verticalArrangement = Arrangement.spacedBy(spaceBetween),
        contentPadding = PaddingValues(halfEndPadding, spaceBetween, halfEndPadding, spaceBetween)) {
        // Reading the state inside the grid's content lambda rebuilds the lazy item list when the
        // flow emits.
        val links = containerList.value
        items(links.size) { index ->
            val item = links[index] ?: stub
            val isSelected = index == selectedIndexLambda()
            cardItem(item, index, isSelected, isFirstTimeVisible, listFocusHelper)
            // isFocused is true only for the selected cell, and only while moveFocusToPreviousItem
            // is set.
            onFocusChanged?.invoke(item, index, isSelected && moveFocusToPreviousItem)
        }
    }
}

/**
 * Lays out a fixed PersistentList. By default the columns are adaptive, with startPaddingGroup as
 * the minimum column width.
 */
@Composable
fun StbLazyVerticalGridWithDefaultMod(
    list: PersistentList<*>,
    screenStateListener: StbBaseListScreenStateListener,
    contentData: @Composable (item: Any?, modifier: Modifier, index: Int, isSelected: Boolean, isFirstTimeVisible: Boolean, onClick: () -> Unit) -> Unit,
    startPaddingGroup: Dp,
    endPaddingGroup: Dp,
    startPadding: Dp,
    endPadding: Dp = 0.dp,
    stub: BaseNameEntity,
    itemClick: (item: Any?) -> Unit,
    resultBottomPadding: Dp = getAppDimens().defaultPaddingLike168,
    resultTopPadding: Dp = getAppDimens().defaultPaddingLike168,
    listState: TvLazyGridState,
    arrangement: Int,
    tvGridCells: TvGridCells = TvGridCells.Adaptive(startPaddingGroup),
    onExternalKeyEvents: (Any?) -> Unit,
    pagingSourceSize: Int,
    isFirstTimeVisible: Boolean = true,
    moveFocusToPreviousItem: Boolean,
    headerComponentsRequester: FocusRequester,
    hasFocusRequesterApproved: Boolean,
    moveFocusToNextItem: Boolean = false,
) {
    val focusManager = LocalFocusManager.current
    val spaceBetween = getAppDimens().value12dp
    val navBarController = LocalNavBarController.current
    val contentPadding = getAppDimens().value16dp
    // Content padding is endPadding on both sides and startPadding on top. The bottom is
    // startPadding plus value16dp, so 20dp with a 16dp value gives 36dp.
    val finalBottomPadding = contentPadding + startPadding
    val contentSpacing = PaddingValues(
        endPadding,
        startPadding,
        endPadding,
        finalBottomPadding
    )
    val verticalSpacing: Arrangement.Vertical = Arrangement.spacedBy(contentPadding)
    val horizontalSpacing: Arrangement.Horizontal = Arrangement.spacedBy(contentPadding)
    // The horizontal padding takes resultBottomPadding as start and resultTopPadding as end.
    // focusGroup keeps directional focus moves grouped within the grid.
    val modifier = Modifier
        .testTag("StbVerticalBasicGrid")
        .padding(start = resultBottomPadding, end = resultTopPadding)
        .focusGroup()
        .keyRestrictModForInterceptColumn { false }

    TvLazyVerticalGrid(modifier = modifier,
        columns = tvGridCells,
        horizontalArrangement = horizontalSpacing,
        verticalArrangement = verticalSpacing,
        contentPadding = contentSpacing,
        state = listState) {
        // Each cell is sized startPaddingGroup by endPaddingGroup, then inset by value12dp. The
        // click callback forwards the item after any null has been replaced with stub.
        items(list.size) { index ->
            val item = list[index] ?: stub
            contentData(
                item,
                Modifier
                    .size(startPaddingGroup, endPaddingGroup)
                    .padding(spaceBetween),
                index,
                index == arrangement,
                isFirstTimeVisible,
            ) { itemClick(item) }
        }
    }
}

/**
 * Pages through a PagingSource with fixed-size columns. The helper's content supplies the cells,
 * scroll activity is forwarded to the helper, and every composed cell asks the source for more
 * data.
 */
@Composable
fun StbLazyVerticalGridWithDefaultModNew(
    data: PagingSource<*>,
    screenStateListener: StbBaseListScreenStateListener,
    contentData: @Composable (item: Any?, modifier: Modifier, index: Int, isSelected: Boolean, isFirstTimeVisible: Boolean, onClick: () -> Unit) -> Unit,
    startPaddingGroup: Dp,
    endPaddingGroup: Dp,
    startPadding: Dp,
    endPadding: Dp = 0.dp,
    stub: BaseNameEntity,
    itemClick: (item: Any?) -> Unit,
    resultBottomPadding: Dp = getAppDimens().defaultPaddingLike168,
    resultTopPadding: Dp = getAppDimens().defaultPaddingLike168,
    listState: TvLazyGridState,
    arrangement: Int,
    tvGridCells: TvGridCells = TvGridCells.FixedSize(startPaddingGroup),
    onExternalKeyEvents: (Any?) -> Unit,
    pagingSourceSize: Int,
    isFirstTimeVisible: Boolean = true,
    moveFocusToPreviousItem: Boolean,
    initialRequester: FocusRequester? = null,
    hasFocusRequesterApproved: Boolean,
    checkIncrementSelectedNumber: Boolean = false,
    moveFooterToListenerAction: Boolean = false,
    unitIdItem: Boolean = true,
    moveToMyPlaylist: Boolean = false,
) {
    val focusManager = LocalFocusManager.current
    val spaceBetween = getAppDimens().value12dp
    val navBarController = LocalNavBarController.current
    val coroutineScope = rememberCoroutineScope()
    // These lambdas are remembered without keys, so they keep reading the listState captured on
    // the first composition. Each call reads the current scroll flag or first visible index.
    val isScrollActive = remember { { listState.isScrollInProgress } }
    val scrollPosition = remember {
        { listState.firstVisibleItemIndex }
    }
    StbLogoUpdateHelper(scrollPosition)
    // Keyed on the data source, so a different data instance on a later recomposition builds a
    // new helper with the same scope.
    val pagingHelper = remember(data) {
        BasicPagingHelper(data, coroutineScope)
    }
    // Keyed on data like the helper, so a new source also replaces this callback and it never
    // calls a stale source.
    val loadPageIfNeed = remember(data) {
        { index: Int -> data.loadPageIfNeed(index) }
    }
    ScrollListenerPagingHelper(isScrollActive, pagingHelper)
    // The value is read inside the grid's content lambda, so new paged content changes the item
    // count without recomposing this whole function.
    val pagingContent = pagingHelper.content
    val contentPadding = getAppDimens().value16dp
    val finalBottomPadding = contentPadding + startPadding
    val contentSpacing = PaddingValues(endPadding, startPadding, endPadding, finalBottomPadding)
    val horizontalSpacing: Arrangement.Horizontal = Arrangement.spacedBy(contentPadding)
    val verticalSpacing: Arrangement.Vertical = Arrangement.spacedBy(contentPadding)
    val modifier = Modifier
        .testTag("StbVerticalBasicGrid")
        .padding(start = resultBottomPadding, end = resultTopPadding)
        .focusGroup()
        .keyRestrictModForInterceptColumn { false }

    TvLazyVerticalGrid(modifier = modifier,
        columns = tvGridCells,
        horizontalArrangement = horizontalSpacing,
        verticalArrangement = verticalSpacing,
        contentPadding = contentSpacing,
        state = listState) {
        val pagingItems = pagingContent.value
        items(pagingItems.size) { index ->
            val item = pagingItems[index] ?: stub
            // Runs when a cell with this index enters composition, and again if it leaves and
            // comes back. Scrolling down therefore keeps asking the source whether another page
            // should load.
            LaunchedEffect(index) { loadPageIfNeed(index) }
            contentData(
                item,
                Modifier
                    .size(startPaddingGroup, endPaddingGroup)
                    .padding(spaceBetween),
                index,
                index == arrangement,
                isFirstTimeVisible,
            ) { itemClick(item) }
        }
    }
}

/**
 * Reading scrollPosition during composition subscribes to the first visible index. Each change
 * restarts the effect, which calls the lambda again so the controller gets the latest index when
 * the coroutine runs.
 */
@Composable
fun StbLogoUpdateHelper(scrollPosition: () -> Int) {
    val stbLogoController = LocalStbLogoController.current
    val currentScrollPosition = scrollPosition()
    LaunchedEffect(currentScrollPosition) {
        stbLogoController.onScrollPositionChanged(scrollPosition())
    }
}

package com.tordanor.android.base_ui.compose.stb.base_details_screen

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BasicPagingHelper

/** The details screens' fake-focus engine, opening on initialIndex of totalCount items; selectAction gets each newly selected index. */
@Composable
fun rememberedDetailsFakeFocusEngine(initialIndex: Int, totalCount: Int, selectAction: (Int) -> Unit): StbFakeFocusEngine {
    val scope = rememberCoroutineScope()
    return remember(totalCount) { StbFakeFocusEngine(initialIndex, totalCount, scope, selectAction) }
}

/**
 * The TV box's details screen: one full-screen page per item of the paged source (the mock item while one is missing),
 * drawn by preview. The pager holds the real focus: D-pad Up/Down move to the previous/next item through the engine,
 * Left/Right move the fake focus between the page's buttons, Enter/centre clicks the page's fake-focused button, other keys go to onExternalKeyEvents; pages load as they show.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T : BaseNameEntity> StbBaseDetailsGrid(
    pagerState: PagerState,
    initialFocusRequester: FocusRequester,
    mockitem: T,
    pagingSourceItems: PagingSource<*>,
    engine: StbFakeFocusEngine,
    onExternalKeyEvents: (KeyEvent) -> Boolean,
    preview: @Composable (T, Int) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val pagingHelper = remember(pagingSourceItems) { BasicPagingHelper(pagingSourceItems, scope) }
    val isScrollingActive = remember { derivedStateOf { pagerState.isScrollInProgress } }
    LaunchedEffect(pagerState.currentPage, pagingHelper.content.value.size) {
        loadVisiblePageIfNeed(pagerState, pagingSourceItems, isScrollingActive)
    }
    LaunchedEffect(engine) { collectFakeFocusStateAndScroll(engine, pagerState) }
    DisposableEffect(initialFocusRequester, StbBaseDetailsGridFocusOnDispose(initialFocusRequester))
    VerticalPager(
        state = pagerState,
        userScrollEnabled = false,
        modifier = Modifier
            .fillMaxSize()
            .focusRequester(initialFocusRequester)
            .onKeyEvent {
                if (it.type != KeyEventType.KeyDown) return@onKeyEvent false
                val selected = engine.selectedItem.value
                when {
                    it.key == Key.DirectionUp && selected > 0 -> engine.scrollTo(selected - 1, true)
                    it.key == Key.DirectionDown && selected < engine.totalCount - 1 -> engine.scrollTo(selected + 1, true)
                    it.key == Key.DirectionLeft && engine.moveButton(-1) -> {}
                    it.key == Key.DirectionRight && engine.moveButton(1) -> {}
                    it.key == Key.DirectionCenter || it.key == Key.Enter -> engine.onClick()
                    else -> return@onKeyEvent onExternalKeyEvents(it)
                }
                true
            }
            .focusable(),
    ) { page ->
        StbBaseDetailsGridPage(page, pagingHelper.content as androidx.compose.runtime.State<List<BaseNameEntity?>>, mockitem) { data, position ->
            preview(data as T, position)
        }
    }
}

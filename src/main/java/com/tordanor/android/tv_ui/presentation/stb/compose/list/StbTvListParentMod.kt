/*
 * Builds a modifier that links a page indicator, a loading shimmer and a grid's selection through
 * two coroutines that live as long as the composition. The first watches indicator state: a new,
 * unconsumed page request turns the shimmer on and focuses the indicator, and a consumed result
 * moves selection and scroll to the page's start, then hides the shimmer. The second watches
 * screen state and, when the selected grid index belongs to another page, tells the indicator to
 * select that page.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.list

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.grid.TvLazyGridState

import com.tordanor.android.base_core.getPageByPosition
import com.tordanor.android.base_core.getStartPagePositionSubStyled
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.ListScreenState
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.android.tv_ui.presentation.stb.compose.list.page_indicator.PageIndicatorController
import com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer.ShimmerController
import com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer.ShimmerState

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

fun Modifier.stbTvListParentModifier(indicatorController: PageIndicatorController,
                                     shimmerController: ShimmerController,
                                     pageIndicatorRequester: FocusRequester,
                                     pageSize: Int,
                                     screenStateListener: StbBaseListScreenStateListener,
                                     listState: TvLazyGridState): Modifier = composed {
    
    // Keyed on Unit, so it starts once and does not restart when the arguments change;
    // collectLatest cancels an unfinished block, including its wait, when a newer indicator state
    // arrives.
    LaunchedEffect(Unit) {
        indicatorController.indicatorState.collectLatest {
    
            // A page change was requested: show the shimmer and keep focus on the indicator
            if (!shimmerController.shimmerState.value.isActive && !it.isResultConsumed) {
                shimmerController.setShimmerState(ShimmerState(isActive = true))
                pageIndicatorRequester.requestFocus()
            } else if (shimmerController.shimmerState.value.isActive && it.isResultConsumed) {
                // The page is loaded: move the selection to its start, then hide the shimmer
                val nextSelectedIndex = getStartPagePositionSubStyled(it.currentPage, pageSize)
                screenStateListener.updateSelected(nextSelectedIndex, null, null, false)
                listState.scrollToItem(nextSelectedIndex)
                // Keeps the shimmer on for 200 ms after the scroll before hiding it.
                delay(200)
                shimmerController.setShimmerState(ShimmerState(isActive = false))
            }
        }
    }
    LaunchedEffect(Unit) {
        // Keeps the page indicator in sync with the selected grid item
        screenStateListener.listScreenState.collectLatest { state: ListScreenState ->
            val globalIndex = screenStateListener.listScreenState.value.currentSelectedGridIndex
            val pageForIndex = getPageByPosition(globalIndex, pageSize)
            val currentPage = indicatorController.indicatorState.value.currentPage
            // Only a page change is sent, so moving within one page does not call select.
            if (pageForIndex != currentPage) {
                indicatorController.select(
                    pageIndex = pageForIndex,
                    isFramePage = state.frequency > pageSize * 1f
                )
            }
        }
    }
    // Returns the receiver, so the modifier adds only these effects.
    this
}

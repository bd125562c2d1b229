/*
 * Marks a grid index as selected by a manual update with no focus helper, then animates the grid
 * to it. An index of -1 does nothing.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.tv.foundation.lazy.grid.TvLazyGridState

import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

private suspend fun ScrollGridToIndex(
        index: Int,
        screenStateListener: StbBaseListScreenStateListener,
        listState: TvLazyGridState
) {
        if (index != -1) {
                // index 1 scrolls the grid to its first item
                val target = index.takeIf { it != 1 } ?: 0
                // The listener gets the original index before the scroll starts. For example, 5
                // scrolls to 5, while 1 is stored as 1 but scrolls to 0.
                screenStateListener.updateSelected(index,
                        null,
                        null,
                        true)

                listState.animateScrollToItem(target)
        }
}

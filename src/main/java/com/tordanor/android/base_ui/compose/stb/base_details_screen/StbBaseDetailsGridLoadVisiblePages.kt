/*
 * Calls loadPageIfNeed for the last visible pager page, but only while scrolling is inactive.
 */
package com.tordanor.android.base_ui.compose.stb.base_details_screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

import com.tordanor.android.base_core.paging.PagingSource

fun loadVisiblePageIfNeed(listState: PagerState, source: PagingSource<*>, isScrollingActive: State<Boolean>) {
    if (!isScrollingActive.value) {
        // Skipped when no page is visible; with pages 3 to 5 shown, index 5 is passed.
        if (listState.layoutInfo.visiblePagesInfo.isNotEmpty()) {
            val lastIndex = listState.layoutInfo.visiblePagesInfo.last().index
            source.loadPageIfNeed(lastIndex)
        }
    }
}

/*
 * Skips paging while a scroll is active; otherwise waits 50 ms, then passes pagingIndex to
 * pagingFunc.
 */
package com.tordanor.android.base_ui.compose.stb.grids

import kotlinx.coroutines.delay

private suspend fun pagingControllerAction(
    isScrollActive: () -> Boolean,
    pagingFunc: (Int) -> Unit,
    pagingIndex: Int
) {
    if (isScrollActive.invoke()) {
        return
    }

    delay(50)
    pagingFunc.invoke(pagingIndex)
}

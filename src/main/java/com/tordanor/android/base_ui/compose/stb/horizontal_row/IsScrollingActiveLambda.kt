/*
 * Reads on each call whether the TV list is scrolling, so cards can poll it when needed.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.tv.foundation.lazy.list.TvLazyListState

class IsScrollingActiveLambda(state: TvLazyListState) : () -> Boolean {
    private val state: TvLazyListState = state

    override fun invoke(): Boolean {
        return state.isScrollInProgress
    }
}

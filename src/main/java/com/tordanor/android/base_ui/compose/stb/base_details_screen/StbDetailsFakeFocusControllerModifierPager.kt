/*
 * Drives a pager from the engine's state flow: each new state scrolls to its selected page,
 * animated or instant, and collectLatest cancels an unfinished scroll when a newer state arrives.
 */
package com.tordanor.android.base_ui.compose.stb.base_details_screen

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectFakeFocusStateAndScroll(fakeFocusEngine: StbFakeFocusEngine, listState: PagerState) {
    return fakeFocusEngine.fakeFocusDetailsScreenState.collectLatest {
        if (it.isAnimate) listState.animateScrollToPage(it.currentSelectedGridIndex)
        else listState.scrollToPage(it.currentSelectedGridIndex)
    }
}

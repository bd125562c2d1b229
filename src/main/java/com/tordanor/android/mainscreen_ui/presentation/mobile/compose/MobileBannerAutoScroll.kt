/*
 * Waits the given interval, then animates the pager one page forward, wrapping from the last page
 * back to the first.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

internal suspend fun autoScrollBannerPager(
    autoScrollInterval: Long,
    pagerState: PagerState
) {
    delay(autoScrollInterval)
    var nextPage = pagerState.currentPage + 1
    if (nextPage >= pagerState.pageCount) nextPage = 0
    pagerState.animateScrollToPage(nextPage)
}

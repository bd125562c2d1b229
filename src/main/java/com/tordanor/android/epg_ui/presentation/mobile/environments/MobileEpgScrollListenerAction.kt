package com.tordanor.android.epg_ui.presentation.mobile.environments

import androidx.compose.runtime.State

import kotlinx.coroutines.delay

internal suspend fun mobileEpgScrollListenerAction(
    pagingHelper: MobileEpgPagingHelper,
    isScrollingDerived: State<Boolean>,
) {

    // Waits briefly after scrolling stops before updating paging
    if (!isScrollingDerived.value) {
        delay(300L)
    }

    // Cancels pending updates and submits the latest grid items once scrolling has stopped
    pagingHelper.trackPositionForPaging(isScrollingDerived.value)

    // Read again after the delay, so a scroll resumed during the wait is what gets stored.
    pagingHelper.isScrollingActive = isScrollingDerived.value
}

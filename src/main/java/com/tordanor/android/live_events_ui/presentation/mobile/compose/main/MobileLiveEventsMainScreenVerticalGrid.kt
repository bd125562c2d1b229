package com.tordanor.android.live_events_ui.presentation.mobile.compose.main

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.ContentState
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileEventCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.getSmallHorizontalCardSize

/** The phone's grid of the events of the chosen status: a progress while they load, the empty message, or the cards. */
@Composable
fun MobileLiveEventsMainScreenVerticalGrid(
    modifier: Modifier,
    pagingItems: PagingSource<LiveEvent>?,
    categoryID: Int,
    eventClick: (LiveEvent) -> Unit,
    liveEventID: Int?,
) {
    val contentState = remember { mutableStateOf<ContentState?>(null) }
    LaunchedEffect(pagingItems, categoryID) { MobileLiveEventsContentStateUpdater(pagingItems, categoryID, contentState)() }
    val stub = remember { LiveEvent(free = false, id = -1, locked = false, name = "") }
    val content = MobileLiveEventsMainScreenContent(
        pagingItems, liveEventID, { item, isScrolling -> MobileEventCard(item, { isScrolling }) }, stub, getSmallHorizontalCardSize(), eventClick,
    )
    Box(modifier) { contentState.value?.let { content(it) } }
}

/** Loading until the events source has come, empty when it holds no events, content otherwise. */
internal fun getContentState(source: PagingSource<*>?, @Suppress("UNUSED_PARAMETER") id: Int): ContentState = when {
    source == null -> ContentState.LOADING
    source.isEmpty() -> ContentState.EMPTY
    else -> ContentState.CONTENT
}

package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.foundation.lazy.LazyListState

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.paging.PagingSource

internal suspend fun scrollToSelectedChannel(
    pagingSourceChannels: PagingSource<BaseNameEntity>,
    state: LazyListState,
    selectedChannelId: Int?
) {
    // A null data list gives index 0, and an id that is absent makes indexOfFirst return -1.
    var selectedChannelIndex = pagingSourceChannels.getDataList()?.indexOfFirst {
        val currentChannelId = it?.id
        selectedChannelId != null && selectedChannelId == currentChannelId
    } ?: 0
    // Falls back to the first item when the selected channel is not in the list
    if (selectedChannelIndex == -1) selectedChannelIndex = 0
    state.animateScrollToItem(selectedChannelIndex)
}

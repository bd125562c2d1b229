package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.details

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.ListDto

import kotlinx.coroutines.flow.collectLatest

// Mirrors the source's linked list into the content state, wrapping each emission in a ListDto.
internal suspend fun collectEpisodeList(source: PagingSource<*>, content: MutableState<ListDto>) {
    // Suspends until the flow completes or the caller is cancelled; a newer list supersedes any
    // older one.
    source.linkListFlow().collectLatest { list ->
        content.value = ListDto(list as List<Any?>)
    }
}

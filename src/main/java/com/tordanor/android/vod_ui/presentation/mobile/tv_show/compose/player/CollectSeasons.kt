/*
 * Mirrors each season list a paging source emits into Compose state as a persistent list.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.collectLatest

suspend fun collectSeasons(
    seasonSource: PagingSource<TvShowSeason>?,
    content: MutableState<PersistentList<TvShowSeason>>
) {
    // With a null source this returns at once and content keeps its value; otherwise it suspends
    // while collecting.
    seasonSource
        ?.linkListFlow()
        ?.collectLatest { list ->
            @Suppress("UNCHECKED_CAST")
            content.value = (list as List<TvShowSeason>).toPersistentList()
        }
}

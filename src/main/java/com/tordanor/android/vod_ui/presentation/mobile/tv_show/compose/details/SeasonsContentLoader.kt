/*
 * Mirrors the paging source's list flow into a Compose state by writing each emission into
 * content. collectLatest drops handling of an older list once a newer one arrives.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.details

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource

import kotlinx.coroutines.flow.collectLatest

suspend fun loadSeasonsContent(seasons: PagingSource<TvShowSeason>, content: MutableState<List<TvShowSeason>>) {
    seasons.linkListFlow().collectLatest {
        content.value = it as List<TvShowSeason>
    }
}

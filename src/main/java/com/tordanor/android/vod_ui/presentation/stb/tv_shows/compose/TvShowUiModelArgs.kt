package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose

import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowModel
import com.tordanor.android.base_core.paging.PagingSource

// The paging sources of each kind that the TV-show view models receive from the use case's engine
typealias RowPagingSource = PagingSource<*>
typealias TvShowsPagingSource = PagingSource<*>
typealias EpisodesSeasonPagingSource = PagingSource<*>
typealias EpisodesPagingSource = PagingSource<*>

// The named form of TvShowUiModelKt.generateTvShowUiModel that the STB view model calls
fun generateTvShowUiModel(
    model: TvShowModel,
    row: RowPagingSource? = null,
    shows: TvShowsPagingSource? = null,
    selectedTvShow: TvShow? = null,
    seasons: EpisodesSeasonPagingSource? = null,
    episodes: EpisodesPagingSource? = null,
    environmentStateValue: TvShowEnvironmentStateValue? = null,
    expectedPagingKeys: Map<*, *>
): TvShowUiModel = TvShowUiModelKt.generateTvShowUiModel(model, row, shows, selectedTvShow, seasons, episodes, environmentStateValue, expectedPagingKeys)

/*
 * Models what each TV-show screen can show as a sealed family under TvShowUiState: main, category
 * content, list, player and preview. It mirrors the movie states, but the loading and empty forms
 * of category content, list and preview carry both categories and their model state. Player and
 * preview content also carry the selected season and episode, and player content carries the
 * show's environment value as well. Every family is sealed, so a when over one can be exhaustive.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose

import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowModel.GlobalTvShowModelState
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource

/** What the TV-show screens show: one family per state of the TV-show model. */
sealed interface TvShowUiState

/**
 * Main's loading and empty forms are plain objects that carry no data.
 */
sealed class TvShowMainUiState : TvShowUiState {
    object UiMainLoading : TvShowMainUiState()
    object UiMainEmpty : TvShowMainUiState()
    /**
     * selectedItem is null until a show is picked; the paging source's items must be cast by
     * readers.
     */
    data class Content(val pagingSourceCategory: PagingSource<*>, val state: GlobalTvShowModelState.Main, val selectedItem: TvShow?, val selectedCategory: TvShowCategory, val selectedSubCategory: TvShowCategory) : TvShowMainUiState()
}

sealed class TvShowCategoryContentUiState : TvShowUiState {
    /**
     * Loading keeps the categories and model state, so the screen can show what is loading.
     */
    data class Loading(val selectedCategory: TvShowCategory, val selectedSubCategory: TvShowCategory, val state: GlobalTvShowModelState.CategoryContent) : TvShowCategoryContentUiState()
    /**
     * Empty carries the same data as Loading, so the categories stay shown while the list is
     * empty.
     */
    data class Empty(val selectedCategory: TvShowCategory, val selectedSubCategory: TvShowCategory, val state: GlobalTvShowModelState.CategoryContent) : TvShowCategoryContentUiState()
    data class Content(val pagingSourceCategory: PagingSource<*>, val state: GlobalTvShowModelState.CategoryContent, val selectedItem: TvShow?, val selectedCategory: TvShowCategory, val selectedSubCategory: TvShowCategory) : TvShowCategoryContentUiState()
}

sealed class TvShowListUiState : TvShowUiState {
    data class UiListLoading(val selectedCategory: TvShowCategory, val selectedSubCategory: TvShowCategory, val state: GlobalTvShowModelState.List) : TvShowListUiState()
    /**
     * Like Loading, the empty list still carries both categories and the List state.
     */
    data class UiListEmpty(val selectedCategory: TvShowCategory, val selectedSubCategory: TvShowCategory, val state: GlobalTvShowModelState.List) : TvShowListUiState()
    data class Content(val pagingSourceItems: PagingSource<*>, val state: GlobalTvShowModelState.List, val selectedItem: TvShow?, val selectedMainCategory: TvShowCategory, val selectedSubCategory: TvShowCategory) : TvShowListUiState()
}

sealed class TvShowPlayerUiState : TvShowUiState {
    /**
     * The player has no empty form, and Trailer always carries a non-null show.
     */
    object UiPlayerLoading : TvShowPlayerUiState()
    data class Trailer(val selectedItem: TvShow) : TvShowPlayerUiState()
    /**
     * selectedItem is never null here; the previous show, season, episode and environment value
     * may each be null.
     */
    data class Content(
        val pagingSourceItems: PagingSource<*>, val state: GlobalTvShowModelState.Player, val selectedItem: TvShow, val oldSelectedItem: TvShow?,
        val selectedMainCategory: TvShowCategory, val selectedSubCategory: TvShowCategory, val selectedSeason: TvShowSeason?, val selectedEpisode: TvShowEpisode?,
        val selectedShowEnvironment: TvShowEnvironmentStateValue?
    ) : TvShowPlayerUiState()
}

sealed class TvShowPreviewUiState : TvShowUiState {
    /**
     * Preview loading and empty forms carry the same categories and Preview state.
     */
    data class Loading(val selectedCategory: TvShowCategory, val selectedSubCategory: TvShowCategory, val state: GlobalTvShowModelState.Preview) : TvShowPreviewUiState()
    data class Empty(val selectedCategory: TvShowCategory, val selectedSubCategory: TvShowCategory, val state: GlobalTvShowModelState.Preview) : TvShowPreviewUiState()
    /**
     * oldSelectedTvShow is the previously selected show, and the season and episode may be null
     * before one is picked.
     */
    data class Content(
        val pagingSourceItems: PagingSource<*>, val state: GlobalTvShowModelState.Preview, val selectedItem: TvShow?, val selectedMainCategory: TvShowCategory,
        val selectedSubCategory: TvShowCategory, val oldSelectedTvShow: TvShow?, val selectedSeason: TvShowSeason?, val selectedEpisode: TvShowEpisode?
    ) : TvShowPreviewUiState()
}

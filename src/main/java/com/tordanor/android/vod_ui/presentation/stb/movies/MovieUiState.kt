/*
 * Models what each movie screen can show as a sealed family under MovieUiState: main, category
 * content, list, player and preview. Each family has a loading form, an empty form (player has a
 * trailer form instead) and a content form. Content forms carry the paging source, the matching
 * GlobalMoviesModelState subtype, the selected movie and the selected categories. Because every
 * family is sealed, a when over one can be exhaustive.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies

import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.movie.MoviesModel.GlobalMoviesModelState
import com.tordanor.android.base_core.paging.PagingSource

/** What the movie screens show: one family per state of the movies model. */
sealed interface MovieUiState

/**
 * Main's loading and empty forms are plain objects, so no category is kept while they show.
 */
sealed class MovieMainUiState : MovieUiState {
    object UiMainLoading : MovieMainUiState()
    object UiMainEmpty : MovieMainUiState()
    /**
     * The paging source is typed PagingSource<*>, so readers cast its items; selectedItem is null
     * until a movie is picked.
     */
    data class Content(val pagingSourceCategory: PagingSource<*>, val state: GlobalMoviesModelState.Main, val selectedItem: Movie?, val selectedCategory: MovieCategory, val selectedSubCategory: MovieCategory) : MovieMainUiState()
}

sealed class MovieCategoryContentUiState : MovieUiState {
    /**
     * Category loading keeps only the main category, and Empty keeps none.
     */
    data class Loading(val selectedCategory: MovieCategory) : MovieCategoryContentUiState()
    object Empty : MovieCategoryContentUiState()
    data class Content(val pagingSourceCategory: PagingSource<*>, val state: GlobalMoviesModelState.CategoryContent, val selectedItem: Movie?, val selectedCategory: MovieCategory, val selectedSubCategory: MovieCategory) : MovieCategoryContentUiState()
}

sealed class MovieListUiState : MovieUiState {
    /**
     * List loading keeps both categories and the List model state, so the screen can show them
     * before items arrive.
     */
    data class UiListLoading(val selectedMainCategory: MovieCategory, val selectedSubCategory: MovieCategory, val state: GlobalMoviesModelState.List) : MovieListUiState()
    object UiListEmpty : MovieListUiState()
    data class Content(val pagingSourceItems: PagingSource<*>, val state: GlobalMoviesModelState.List, val selectedItem: Movie?, val selectedMainCategory: MovieCategory, val selectedSubCategory: MovieCategory) : MovieListUiState()
}

/**
 * The player has no empty form, and Trailer always carries a non-null movie.
 */
sealed class MoviePlayerUiState : MovieUiState {
    object UiPlayerLoading : MoviePlayerUiState()
    data class Trailer(val selectedItem: Movie) : MoviePlayerUiState()
    /**
     * Here selectedItem is never null; oldSelectedItem is the movie picked before it and may be
     * null.
     */
    data class Content(val pagingSourceItems: PagingSource<*>, val state: GlobalMoviesModelState.Player, val selectedItem: Movie, val oldSelectedItem: Movie?, val selectedMainCategory: MovieCategory, val selectedSubCategory: MovieCategory) : MoviePlayerUiState()
}

sealed class MoviePreviewUiState : MovieUiState {
    data class Loading(val selectedMainCategory: MovieCategory, val selectedSubCategory: MovieCategory, val state: GlobalMoviesModelState.Preview) : MoviePreviewUiState()
    object Empty : MoviePreviewUiState()
    /**
     * oldSelectedMovie is the preview's previously selected movie and may be null.
     */
    data class Content(val pagingSourceItems: PagingSource<*>, val state: GlobalMoviesModelState.Preview, val selectedItem: Movie?, val selectedMainCategory: MovieCategory, val selectedSubCategory: MovieCategory, val oldSelectedMovie: Movie?) : MoviePreviewUiState()
}

/*
 * Extension properties over MoviesModel with no backing fields: every read and write goes to the
 * model's own functions, so the model stays the only holder of the values. The var properties
 * write through to a setter. The val properties (global state, trailer state, previous state,
 * fixed categories, page size) can only be read.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.movie.MoviesModel

// MoviesModel keeps its state behind get/set functions; its callers read and write it as properties.
var MoviesModel.selectedMovie: Movie? get() = getSelectedMovie(); set(value) = setSelectedMovie(value)
var MoviesModel.selectedMainCategory: MovieCategory get() = getSelectedMainCategory(); set(value) = setSelectedMainCategory(value)
var MoviesModel.selectedSubCategory: MovieCategory get() = getSelectedSubCategory(); set(value) = setSelectedSubCategory(value)
var MoviesModel.searchStr: String? get() = getSearchStr(); set(value) = setSearchStr(value)
var MoviesModel.listPosition: Int get() = getListPosition(); set(value) = setListPosition(value)
var MoviesModel.isNeedRestorePosition: Boolean get() = getIsNeedRestorePosition(); set(value) = setIsNeedRestorePosition(value)
/**
 * This reads the same getTrailerPosition as trailerPosition below but turns null into 0L; use
 * trailerPosition where a missing position must stay apart from zero.
 */
var MoviesModel.trailerPosirion: Long get() = getTrailerPosition() ?: 0L; set(value) = setTrailerPosirion(value)
/**
 * The getter reads getTotalElementsInCategory and the setter writes setTotalItemsInCategory.
 */
var MoviesModel.totalItemsInCategory: Int? get() = getTotalElementsInCategory(); set(value) = setTotalItemsInCategory(value)
/**
 * MoviesUseCaseFormStartEventData reads dataType and backFroScreen from this state to decide
 * whether to force the data request.
 */
val MoviesModel.movieGlobalState: MoviesModel.GlobalMoviesModelState get() = getMovieGlobalState()
val MoviesModel.isTrailerActive: Boolean get() = getIsTrailerActive()
val MoviesModel.trailerPosition: Long? get() = getTrailerPosition()
val MoviesModel.previousGlobalVodState: NavigationItems? get() = getPreviousGlobalVodState()
val MoviesModel.allCategory: MovieCategory get() = getAllCategory()
val MoviesModel.featuredCarouselsMoviesCategory: MovieCategory get() = getFeaturedCarouselsMoviesCategory()
val MoviesModel.lastAddedCategory: MovieCategory get() = getLastAddedCategory()
val MoviesModel.mainPageSize: Int get() = getMainPageSize()

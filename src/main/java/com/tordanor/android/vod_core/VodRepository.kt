/*
 * Declares the VOD data contract that the movie and TV-show use cases call. Most calls suspend and
 * return a DataResult, most of them star-projected, so a caller that needs the payload casts its
 * data; four calls are plain functions that return nothing. Code that holds this interface can
 * still depend on one implementation: MoviesUseCaseDoSaveMoviePlayingPosition casts it to
 * VodRepositoryImpl to reach its caches, so another implementation breaks that use case.
 */
package com.tordanor.android.vod_core

import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.domain.vod.VodProgressDto
import com.tordanor.android.vod_core.movies.entity.MovieUrl

/** Movies and TV shows: categories, pages, seasons, episodes, favourites, progress and purchase state. */
interface VodRepository {
    fun clearTvShowsStorage()
    suspend fun addRemoveFavoritesWatchedStateMovie(movieId: Int, isFavorite: Boolean, onlyLocalUpdate: Boolean): DataResult<*>
    suspend fun addRemoveToFavoriteTvShow(tvShow: TvShow, onlyLocalUpdate: Boolean): DataResult<*>
    suspend fun getCategoryContentForMainPageNew(category: MovieCategory, count: Int, isSeeAllNeeded: Boolean): DataResult<*>
    suspend fun getCategoryContentForTvShowMainPageNew(category: TvShowCategory, isSeeAllNeeded: Boolean, model: TvShowRequestModel): DataResult<*>
    /**
     * The two overloads differ in the type of count: Int here with a SourceDataType, String in the
     * next one with favourite and recommended flags. getMovieList(1, "20", id, search, false)
     * picks the String overload, with isRecommended left false.
     */
    suspend fun getMovieList(page: Int, count: Int, categoryId: Int, searchData: SearchData, sourceDataType: SourceDataType): DataResult<*>
    suspend fun getMovieList(page: Int, count: String, categoryId: Int, searchData: SearchData, isFavorite: Boolean, isRecommended: Boolean = false): DataResult<Content<Movie>>
    /**
     * seasonId is nullable, so episodes can be asked for without naming a season; the episode
     * updates below take a nullable seasonId too.
     */
    suspend fun getTvShowEpisodes(showId: Int, requestModel: TvShowRequestModel, seasonId: Int?): DataResult<*>
    suspend fun getTvShowPage(requestModel: TvShowRequestModel, pageSourceDataType: SourceDataType): DataResult<*>
    suspend fun getTvShowSeasons(showId: Int, requestModel: TvShowRequestModel): DataResult<*>
    suspend fun getTvShows(model: TvShowRequestModel): DataResult<Content<TvShow>>
    suspend fun getTvShowForMain(model: TvShowRequestModel): DataResult<*>
    /**
     * Movies take their defaults as a mutable ArrayList, while shows (next line) take a read-only
     * List.
     */
    suspend fun getMovieCategoryList(defaultCat: ArrayList<MovieCategory>): DataResult<*>
    suspend fun getTvShowsCategories(defaultCat: List<TvShowCategory>): DataResult<*>
    suspend fun updateSingleMovieById(vodID: Int): DataResult<*>
    suspend fun updateSingleMovie(movie: Movie): DataResult<*>
    suspend fun updateSingleTvShowById(vodID: Int): DataResult<*>
    suspend fun updateSingleTvShow(tvShow: TvShow): DataResult<*>
    /**
     * Unlike the other single-item updates, this one does not suspend and returns nothing;
     * purchaseInfo may be null.
     */
    fun updateSingleTvShowByPurchaseInfo(tvShow: TvShow, purchaseInfo: PurchaseInfo?)
    suspend fun updateSingleTvShowEpisode(tvShowEpisode: TvShowEpisode, tvShowId: Int, seasonId: Int?): DataResult<*>
    suspend fun updateSingleTvShowEpisodeById(tvShowEpisodeID: Int, tvShowId: Int, seasonId: Int?): DataResult<*>
    suspend fun updateSingleTvShowSeason(tvShowSeason: TvShowSeason, tvShowId: Int): DataResult<*>
    suspend fun updateSingleTvShowSeasonById(tvShowSeasonID: Int, tvShowId: Int): DataResult<*>
    suspend fun updateSingleBundleById(bundleItemId: Int, bundleType: SourceDataType): DataResult<*>
    fun updateTvShowEpisodeItem(tvShowId: Int, episodeItem: TvShowEpisode, vodProgressDto: VodProgressDto?, watched: Boolean?)
    suspend fun updateMoviesContent(): DataResult<*>
    fun updateTvShowPurchasedData(tvShow: TvShow)
    /**
     * Here the progress is required and the season is optional, while updateTvShowEpisodeItem
     * above takes a nullable progress and a nullable watched flag.
     */
    suspend fun updateWatchedProgressData(tvShowEpisode: TvShowEpisode, tvShowSeason: TvShowSeason?, tvShow: TvShow, watched: Boolean?, vodProgressDto: VodProgressDto)
    suspend fun isFeaturedCarouselEmpty(): Boolean
    suspend fun isFeaturesAvailableForModulePageMovie(): Boolean
    suspend fun isFeaturesAvailableForModulePageTvShow(): Boolean
    /**
     * A MovieUrl can arrive with no playbackUrl and with errorCode set, so callers check both
     * fields and not only the DataResult.
     */
    suspend fun getMovieUrl(movieId: Int): DataResult<MovieUrl>
    suspend fun getMovieTrailerUrl(movieId: Int): DataResult<MovieUrl>
    /**
     * These three return plain lists with no DataResult around them.
     */
    suspend fun getContinueWatchingMovies(): List<Movie>
    suspend fun getLastWatchedMovies(): List<Movie>
    suspend fun getWatchedMovies(): List<Movie>
}

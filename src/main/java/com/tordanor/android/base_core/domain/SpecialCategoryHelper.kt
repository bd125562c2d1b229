/*
 * Fixed categories for TV, movies and TV shows, and functions that pick the one matching a row's
 * source data type. The fourth constructor argument follows a pattern: 0 for the all and
 * last-added ones, -2 featured, -3 recommended, -4 bundles. Every call returns the same shared
 * instance.
 */
package com.tordanor.android.base_core.domain

import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory

/**
 * The name comes from the dictionary when this file's top-level values are first initialized, so
 * the dictionary must be ready before any value here is read; the other names are fixed strings.
 */
val allTvCategory = TvCategory(0, LoadingState.ReadyForLoading, AppDictionaryProvider.dictionary.getStringFromRes("ALL"), 0)
val tvFeaturedCategory = TvCategory(0, LoadingState.ReadyForLoading, "CAROUSELS", -2)
val recommendedTvCategory = TvCategory(0, LoadingState.ReadyForLoading, "Live Channels You May Like", -3)
val allMovieCategory = MovieCategory(0, "All", 0, 0)
val lastAddedMovieCategory = MovieCategory(0, "Last Added", null, 0)
val recommendedMovieCategory = MovieCategory(0, "Movies You May Like", null, -3)
val bundleMovieCategory = MovieCategory(0, "Bundles", null, -4)
val bundleTvCategory = TvCategory(0, LoadingState.ReadyForLoading, "Bundles", -4)
val bundleTvShowCategory = TvShowCategory(0, "TV Shows Extras", null, -4)
val LAST_ADDED_TV_SHOW_CATEGORY = TvShowCategory(0, "Last Added", null, 0)
val ALL_TV_SHOW_CATEGORY = TvShowCategory(0, "All TV Shows", null, 0)
val featuredCarouselsTvShowCategory = TvShowCategory(0, "FEATURED_CAROUSELS_TV_SHOW", null, -2, subCategories = emptyList())
val featuredCarouselsMoviesCategory = MovieCategory(0, "FEATURED_CAROUSELS_MOVIES", null, -2)

/**
 * Bundle types match with is, so any bundle instance maps to the one bundle category; other types
 * give null.
 */
fun formSpecialCategoryForMovieByType(dataType: SourceDataType): BaseCategory? = when (dataType) {
    SourceDataType.FeaturedMoviesType -> featuredCarouselsMoviesCategory
    SourceDataType.MovieRecommendedType -> recommendedMovieCategory
    is SourceDataType.MovieBundleType -> bundleMovieCategory
    else -> null
}

fun formSpecialCategoryForTvByType(dataType: SourceDataType): BaseCategory? = when (dataType) {
    SourceDataType.FeaturedTvType -> tvFeaturedCategory
    SourceDataType.TvChannelRecommendedType -> recommendedTvCategory
    is SourceDataType.ChannelsBundleType -> bundleTvCategory
    else -> null
}

/**
 * TV shows have no recommended case, so only featured and bundle types give a category.
 */
fun formSpecialCategoryForTvShowByType(dataType: SourceDataType): BaseCategory? = when (dataType) {
    SourceDataType.FeaturedTvShowType -> featuredCarouselsTvShowCategory
    is SourceDataType.TvShowBundleType -> bundleTvShowCategory
    else -> null
}

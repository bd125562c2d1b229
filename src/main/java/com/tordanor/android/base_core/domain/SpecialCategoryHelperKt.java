/*
 * Holds fixed placeholder categories for TV channels, movies and TV shows, each created once when
 * the class loads. The formSpecialCategory methods map featured, recommended and bundle
 * SourceDataType values to these shared objects and return null for every other type. The getters
 * expose the same objects, so a category obtained either way is the identical instance.
 */
package com.tordanor.android.base_core.domain;

import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpecialCategoryHelperKt {
    /**
     * The "ALL" label is read from the AppDictionaryProvider dictionary only once, when the class
     * initialises, so a later change to the dictionary does not reach this object.
     */
    private final static TvCategory allTvCategory = new TvCategory(0, LoadingState.ReadyForLoading.INSTANCE,
            AppDictionaryProvider.INSTANCE.getDictionary().getStringFromRes("ALL"), 0, null, 16, null);

    /**
     * Across all three category classes the fourth argument follows one pattern: -2 on the
     * featured objects, -3 on the recommended ones, -4 on the bundle ones and 0 on the "All" and
     * "Last Added" ones.
     */
    private final static TvCategory tvFeaturedCategory = new TvCategory(0, LoadingState.ReadyForLoading.INSTANCE,
            "CAROUSELS", -2, null, 16, null);

    private final static TvCategory recommendedTvCategory = new TvCategory(0, LoadingState.ReadyForLoading.INSTANCE,
            "Live Channels You May Like", -3, null, 16, null);

    private final static MovieCategory allMovieCategory = new MovieCategory(0,
            "All", 0, 0, null, null, null, 112, null);

    private final static MovieCategory lastAddedMovieCategory = new MovieCategory(0,
            "Last Added", null, 0, null, null, null, 112, null);

    private final static MovieCategory recommendedMovieCategory = new MovieCategory(0,
            "Movies You May Like", null, -3, null, null, null, 112, null);

    private final static MovieCategory bundleMovieCategory = new MovieCategory(0,
            "Bundles", null, -4, null, null, null, 112, null);


    private final static TvCategory bundleTvCategory = new TvCategory(0,
            LoadingState.ReadyForLoading.INSTANCE, "Bundles", -4, null, 16, null);

    private final static TvShowCategory bundleTvShowCategory = new TvShowCategory(0,
            "TV Shows Extras", null, -4, null, null, null, 112, null);

    private final static TvShowCategory LAST_ADDED_TV_SHOW_CATEGORY = new TvShowCategory(0,
            "Last Added", null, 0, null, null, null, 112, null);

    private final static TvShowCategory ALL_TV_SHOW_CATEGORY = new TvShowCategory(0,
            "All TV Shows", null, 0, null, null, null, 112, null);

    /**
     * Unlike the other TV show categories, this one passes Kotlin's shared empty list for the
     * sixth argument rather than null.
     */
    private final static TvShowCategory featuredCarouselsTvShowCategory = new TvShowCategory(0,
            "FEATURED_CAROUSELS_TV_SHOW", null, -2, null,
            EmptyList.INSTANCE, null, 80, null);

    private final static MovieCategory featuredCarouselsMoviesCategory = new MovieCategory(0,
            "FEATURED_CAROUSELS_MOVIES", null, -2, null, null, null, 112, null);

    @NotNull
    public static final TvCategory getAllTvCategory() {
        return allTvCategory;
    }

    @NotNull
    public static final TvCategory getTvFeaturedCategory() {
        return tvFeaturedCategory;
    }

    @NotNull
    public static final TvCategory getRecommendedTvCategory() {
        return recommendedTvCategory;
    }

    @NotNull
    public static final MovieCategory getAllMovieCategory() {
        return allMovieCategory;
    }

    @NotNull
    public static final MovieCategory getLastAddedMovieCategory() {
        return lastAddedMovieCategory;
    }

    @NotNull
    public static final MovieCategory getRecommendedMovieCategory() {
        return recommendedMovieCategory;
    }

    @NotNull
    public static final MovieCategory getBundleMovieCategory() {
        return bundleMovieCategory;
    }

    @NotNull
    public static final TvShowCategory getBundleTvShowCategory() {
        return bundleTvShowCategory;
    }

    @NotNull
    public static final TvShowCategory getLAST_ADDED_TV_SHOW_CATEGORY() {
        return LAST_ADDED_TV_SHOW_CATEGORY;
    }

    @NotNull
    public static final TvCategory getBundleTvCategory() {
        return bundleTvCategory;
    }

    @NotNull
    public static final TvShowCategory getFeaturedCarouselsTvShowCategory() {
        return featuredCarouselsTvShowCategory;
    }

    @NotNull
    public static final MovieCategory getFeaturedCarouselsMoviesCategory() {
        return featuredCarouselsMoviesCategory;
    }

    @NotNull
    public static final TvShowCategory getALL_TV_SHOW_CATEGORY() {
        return ALL_TV_SHOW_CATEGORY;
    }

    /**
     * FeaturedMoviesType maps to the featured-carousels category and MovieRecommendedType to the
     * recommended one. Every other type, DefaultType included, yields null, so callers must handle
     * the absence of a special category.
     */
    @Nullable
    public static final BaseCategory formSpecialCategoryForMovieByType(@NotNull SourceDataType dataType) {
        BaseCategory baseCategory = null;
        if (Intrinsics.areEqual(dataType, SourceDataType.FeaturedMoviesType.INSTANCE)) {
            baseCategory = featuredCarouselsMoviesCategory;
        } else if (Intrinsics.areEqual(dataType, SourceDataType.MovieRecommendedType.INSTANCE)) {
            baseCategory = recommendedMovieCategory;
        } else if (dataType instanceof SourceDataType.MovieBundleType) {
            baseCategory = bundleMovieCategory;
        }
        return baseCategory;
    }

    /**
     * Mirrors the movie mapping for channels: FeaturedTvType, TvChannelRecommendedType and any
     * ChannelsBundleType map to the featured, recommended and bundle TV categories, and all other
     * types give null.
     */
    @Nullable
    public static final BaseCategory formSpecialCategoryForTvByType(@NotNull SourceDataType dataType) {
        BaseCategory baseCategory = null;
        if (Intrinsics.areEqual(dataType, SourceDataType.FeaturedTvType.INSTANCE)) {
            baseCategory = tvFeaturedCategory;
        } else if (Intrinsics.areEqual(dataType, SourceDataType.TvChannelRecommendedType.INSTANCE)) {
            baseCategory = recommendedTvCategory;
        } else if (dataType instanceof SourceDataType.ChannelsBundleType) {
            baseCategory = bundleTvCategory;
        }
        return baseCategory;
    }

    /**
     * The TV show mapping has no recommended branch, so only FeaturedTvShowType and any
     * TvShowBundleType produce a category; every other type gives null.
     */
    @Nullable
    public static final BaseCategory formSpecialCategoryForTvShowByType(@NotNull SourceDataType dataType) {
        BaseCategory baseCategory = null;
        if (Intrinsics.areEqual(dataType, SourceDataType.FeaturedTvShowType.INSTANCE)) {
            baseCategory = featuredCarouselsTvShowCategory;
        } else if (dataType instanceof SourceDataType.TvShowBundleType) {
            baseCategory = bundleTvShowCategory;
        }
        return baseCategory;
    }
}

/*
 * Holds two fixed, ordered lists of SourceDataType row kinds: a default order and a longer
 * rowTypesAtb order.
 */
package com.tordanor.android.mainscreen_core;

import com.tordanor.android.base_core.domain.SourceDataType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class MainScreenRowsHelperKt {
    /**
     * Default order of 18 kinds, from a banner built with a null argument through
     * continue-watching, featured, recommended, partner, bundle, favorite and last-added rows.
     * Banner and bundle entries are new objects rather than INSTANCE singletons, so each list
     * holds its own instances.
     */
    public static final List<SourceDataType> rowTypes = CollectionsKt.listOf(new SourceDataType.BannerType(null), SourceDataType.VodContinueWatchingType.INSTANCE, SourceDataType.FeaturedMoviesType.INSTANCE, SourceDataType.MovieRecommendedType.INSTANCE, SourceDataType.LiveEventsBaseType.INSTANCE, SourceDataType.FeaturedTvShowType.INSTANCE, SourceDataType.FeaturedTvType.INSTANCE, SourceDataType.TvChannelRecommendedType.INSTANCE, SourceDataType.PartnersProductType.INSTANCE, SourceDataType.TvRecentlyWatchedType.INSTANCE, new SourceDataType.TvShowBundleType(), new SourceDataType.MovieBundleType(), new SourceDataType.ChannelsBundleType(), SourceDataType.TvChannelFavoriteType.INSTANCE, SourceDataType.MoviesFavoriteType.INSTANCE, SourceDataType.TvShowFavoriteType.INSTANCE, SourceDataType.MoviesLastAddedType.INSTANCE, SourceDataType.TvShowLastAddedType.INSTANCE);
    /**
     * The same 18 kinds reordered, with recommendations and recently watched ahead of featured
     * rows and the movie bundle before the TV show bundle, plus three trailing kinds: most
     * watched, catch-up recently watched and library, 21 in all.
     */
    public static final List<SourceDataType> rowTypesAtb = CollectionsKt.listOf(new SourceDataType.BannerType(null), SourceDataType.VodContinueWatchingType.INSTANCE, SourceDataType.MovieRecommendedType.INSTANCE, SourceDataType.TvChannelRecommendedType.INSTANCE, SourceDataType.PartnersProductType.INSTANCE, SourceDataType.TvRecentlyWatchedType.INSTANCE, SourceDataType.FeaturedTvType.INSTANCE, SourceDataType.FeaturedMoviesType.INSTANCE, SourceDataType.FeaturedTvShowType.INSTANCE, SourceDataType.LiveEventsBaseType.INSTANCE, new SourceDataType.MovieBundleType(), new SourceDataType.TvShowBundleType(), new SourceDataType.ChannelsBundleType(), SourceDataType.TvChannelFavoriteType.INSTANCE, SourceDataType.MoviesFavoriteType.INSTANCE, SourceDataType.TvShowFavoriteType.INSTANCE, SourceDataType.MoviesLastAddedType.INSTANCE, SourceDataType.TvShowLastAddedType.INSTANCE, SourceDataType.TvMostWatchedType.INSTANCE, SourceDataType.CatchupRecentlyWatchedType.INSTANCE, SourceDataType.LibraryType.INSTANCE);
}

/*
 * Maps numeric source-type ids to SourceDataType values and holds the shared default bundle-type
 * objects. getTypeById reads the static typeIds table, which is built once when the class loads,
 * and falls back to TvRecentlyWatchedType for any id the table lacks. The three default bundle
 * objects are stored in that table under ids 32–34 and are also what the default getters return,
 * so both routes hand back the same objects.
 */
package com.tordanor.android.base_core.domain;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class SourceDataTypeKt {

    private final static String bannersName = "Banners";

    private final static String movieLastAddedName = "Last Added Movies";
    private final static String moviesFavoriteName = "Favorite Movies";
    private final static String moviesContinueWatchingName = "Continue Watching Movies";
    private final static String moviesRecommendedName = "Recommended Movies";
    private final static String moviesBundleName = "Bundle Movies";
    private final static String movieFeaturedName = "Featured Movies";
    private final static String moviesRentedName = "Rented Movies";
    private final static String moviesPurchasedName = "Purchased Movies";

    private final static String tvShowLastAddedName = "Last added TV Shows";
    private final static String tvShowRecentlyUpdatedName = "Recently updated TV Shows";
    private final static String tvShowFavoriteName = "Favorite TV Shows";
    private final static String tvShowContinueWatchingName = "Continue Watching TV Shows";
    private final static String tvShowFeaturedName = "Featured TV Shows";
    private final static String tvShowBundleName = "Bundle TV Shows";
    private final static String tvShowRecommendedName = "Recommended TV Shows";
    private final static String tvShowRentedName = "Rented TV Shows";
    private final static String tvShowPurchasedName = "Purchased TV Shows";


    private final static String tvFavoriteName = "Favorite TV Channels";
    private final static String tvFeaturedName = "Featured TV Channels";
    private final static String tvBundleName = "Bundle TV Channels";
    private final static String tvRecommendedName = "Recommended TV Channels";
    private final static String tvRentedName = "Rented TV Channels";
    private final static String tvPurchasedName = "Purchased TV Channels";
    private final static String tvMostWatchedName = "Most watched TV Channels";
    private final static String tvRecentlyWatchedName = "Recently watched TV Channels";

    private final static String partnersProductName = "Partners Product";

    private final static String searchName = "Search";

    private final static String catchupRecentlyWatchedName = "Recently watched Catchups";

    private final static String liveEventsRentedName = "Rented Live Events";
    private final static String liveEventsPurchasedName = "Purchased Live Events";
    private final static String tvChannelsGlobalSearchResults = "Live Channels";
    private final static String tvShowsGlobalSearchResults = "Series";
    private final static String moviesGlobalSearchResults = "Movies";
    private final static String liveEventsGlobalSearchResults = "Events";


    /**
     * Each bundle type is built with a null argument and stored under 32, 33 and 34 in typeIds, so
     * getTypeById(33) returns the same object as getDefaultMovieBundleType(). These fields must
     * stay above typeIds because static initializers run in source order and typeIds reads them.
     */
    private final static SourceDataType.MovieBundleType defaultMovieBundleType = new SourceDataType.MovieBundleType(null);
    private final static SourceDataType.ChannelsBundleType defaultChannelsBundleType = new SourceDataType.ChannelsBundleType(null);
    private final static SourceDataType.TvShowBundleType defaultTvShowBundleType = new SourceDataType.TvShowBundleType(null);

    /**
     * Keys run from 1 to 42 with no entry for 37. Most values are singleton INSTANCE objects, but
     * id 22 gets its own BannerType built with null when the class loads. Keys are written as long
     * literals so that they box to Long and match the boxed long that getTypeById looks up;
     * Integer keys would never match.
     */
    private final static Map<Long, SourceDataType> typeIds = MapsKt.mapOf(
            new Pair(1L, SourceDataType.DefaultType.INSTANCE),
            new Pair(2L, SourceDataType.SearchType.INSTANCE),
            new Pair(3L, SourceDataType.TrailerType.INSTANCE),
            new Pair(4L, SourceDataType.TvShowContinueWatchingType.INSTANCE),
            new Pair(5L, SourceDataType.TvShowRecentlyUpdatedType.INSTANCE),
            new Pair(6L, SourceDataType.TvShowFavoriteType.INSTANCE),
            new Pair(7L, SourceDataType.TvShowLastAddedType.INSTANCE),
            new Pair(8L, SourceDataType.MoviesWatchedType.INSTANCE),
            new Pair(9L, SourceDataType.MoviesLastAddedType.INSTANCE),
            new Pair(10L, SourceDataType.MoviesFavoriteType.INSTANCE),
            new Pair(11L, SourceDataType.MoviesContinueWatchingType.INSTANCE),
            new Pair(12L, SourceDataType.VodContinueWatchingType.INSTANCE),
            new Pair(13L, SourceDataType.LibraryType.INSTANCE),
            new Pair(14L, SourceDataType.CatchupRecentlyWatchedType.INSTANCE),
            new Pair(15L, SourceDataType.TvMostWatchedType.INSTANCE),
            new Pair(16L, SourceDataType.TvRecentlyWatchedType.INSTANCE),
            new Pair(17L, SourceDataType.CategoryType.INSTANCE),
            new Pair(18L, SourceDataType.FeaturedTvType.INSTANCE),
            new Pair(19L, SourceDataType.FeaturedMoviesType.INSTANCE),
            new Pair(20L, SourceDataType.FeaturedTvShowType.INSTANCE),
            new Pair(21L, SourceDataType.FeaturedMoviesTrailerType.INSTANCE),
            new Pair(22L, new SourceDataType.BannerType(null)),
            new Pair(23L, SourceDataType.TvBaseCategoryType.INSTANCE),
            new Pair(24L, SourceDataType.TvShowRentedType.INSTANCE),
            new Pair(25L, SourceDataType.TvShowPurchasedType.INSTANCE),
            new Pair(26L, SourceDataType.MovieRentedType.INSTANCE),
            new Pair(27L, SourceDataType.MoviePurchasedType.INSTANCE),
            new Pair(28L, SourceDataType.TvRentedType.INSTANCE),
            new Pair(29L, SourceDataType.TvPurchasedType.INSTANCE),
            new Pair(30L, SourceDataType.LiveEventsPurchasedType.INSTANCE),
            new Pair(31L, SourceDataType.LiveEventsBaseType.INSTANCE),
            new Pair(32L, defaultChannelsBundleType),
            new Pair(33L, defaultMovieBundleType),
            new Pair(34L, defaultTvShowBundleType),
            new Pair(35L, SourceDataType.MovieRecommendedType.INSTANCE),
            new Pair(36L, SourceDataType.TvChannelRecommendedType.INSTANCE),
            new Pair(38L, SourceDataType.GlobalSearchMovieType.INSTANCE),
            new Pair(39L, SourceDataType.GlobalSearchTvShowType.INSTANCE),
            new Pair(40L, SourceDataType.GlobalSearchTvChannelsType.INSTANCE),
            new Pair(41L, SourceDataType.GlobalSearchLiveEventsType.INSTANCE),
            new Pair(42L, SourceDataType.PartnersProductType.INSTANCE)
    );

    @NotNull
    public static final SourceDataType getTypeById(long id) {
        SourceDataType typeById = typeIds.get(id);
        // An id missing from the table, for example 0, 37 or 99, resolves to
        // TvRecentlyWatchedType, the same value as id 16. The result is therefore never null, and
        // callers cannot tell an unknown id from 16.
        if (typeById == null) {
            typeById = SourceDataType.TvRecentlyWatchedType.INSTANCE;
        }
        return typeById;
    }

    /**
     * Returns the exact object stored under id 32, so an identity check against getTypeById(32)
     * holds.
     */
    @NotNull
    public static final SourceDataType.ChannelsBundleType getDefaultChannelsBundleType() {
        return defaultChannelsBundleType;
    }

    @NotNull
    public static final SourceDataType.MovieBundleType getDefaultMovieBundleType() {
        return defaultMovieBundleType;
    }

    @NotNull
    public static final SourceDataType.TvShowBundleType getDefaultTvShowBundleType() {
        return defaultTvShowBundleType;
    }
}

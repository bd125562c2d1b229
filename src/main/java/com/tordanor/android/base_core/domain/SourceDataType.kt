/*
 * Enumerates the kinds of content source as a fixed set of nested types, each passing the base
 * class a numeric id and a default row name, which it exposes as typeId and defaultName. Most
 * kinds are singleton objects, so one instance stands for each kind. BannerType and the three
 * bundle types are data classes that also carry a payload. Ids run from 1 to 42 with no repeats,
 * and comments group the later ones into purchase, bundle, recommended, favorite and global search
 * tracks.
 */
package com.tordanor.android.base_core.domain

import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.media.BannersType

/**
 * The constructor is private, so only types nested in this class can extend it.
 */
abstract class SourceDataType private constructor(index: Long, rowName: String) {
    /**
     * Declared open, but no type here overrides it, so typeId always equals the index passed in.
     */
    open val typeId = index
    open val defaultName = rowName

    /**
     * Kinds given an empty rowName get no ready-made label from defaultName.
     */
    object DefaultType : SourceDataType(1, "")
    object SearchType : SourceDataType(2, "Search")
    object TrailerType : SourceDataType(3, "")

    object TvShowContinueWatchingType : SourceDataType(4, "Continue Watching TV Shows")
    object TvShowRecentlyUpdatedType : SourceDataType(5, "Recently updated TV Shows")
    object TvShowFavoriteType : SourceDataType(6, "Favorite TV Shows")
    object TvShowLastAddedType : SourceDataType(7, "Last added TV Shows")

    object MoviesWatchedType : SourceDataType(8, "")
    object MoviesLastAddedType : SourceDataType(9, "Last Added Movies")
    object MoviesFavoriteType : SourceDataType(10, "Favorite Movies")
    object MoviesContinueWatchingType : SourceDataType(11, "Continue Watching Movies")
    object VodContinueWatchingType : SourceDataType(12, "")
    object LibraryType : SourceDataType(13, "")

    object CatchupRecentlyWatchedType : SourceDataType(14, "Recently watched Catchups")

    object TvMostWatchedType : SourceDataType(15, "Most watched TV Channels")
    object TvRecentlyWatchedType : SourceDataType(16, "Recently watched TV Channels")

    object CategoryType : SourceDataType(17, "")

    object FeaturedTvType : SourceDataType(18, "Featured TV Channels")
    object FeaturedMoviesType : SourceDataType(19, "Featured Movies")
    object FeaturedTvShowType : SourceDataType(20, "Featured TV Shows")
    object FeaturedMoviesTrailerType : SourceDataType(21, "")

    /**
     * Each BannerType instance holds its own content type, and two instances are equal only when
     * their content types are equal; all of them share id 22.
     */
    data class BannerType(val contentType: BannersType?) : SourceDataType(22, "Banners")

    object TvBaseCategoryType : SourceDataType(23, "")

    // purchase track
    object TvShowRentedType : SourceDataType(24, "Rented TV Shows")
    /**
     * Purchase track ids run without gaps from 24 to 31.
     */
    object TvShowPurchasedType : SourceDataType(25, "Purchased TV Shows")
    object MovieRentedType : SourceDataType(26, "Rented Movies")
    object MoviePurchasedType : SourceDataType(27, "Purchased Movies")
    object TvRentedType : SourceDataType(28, "Rented TV Channels")
    object TvPurchasedType : SourceDataType(29, "Purchased TV Channels")
    object LiveEventsPurchasedType : SourceDataType(30, "Purchased Live Events")
    object LiveEventsBaseType : SourceDataType(31, "Rented Live Events")

    // bundle track
    data class ChannelsBundleType(val bundleItem: BundleItem? = null) : SourceDataType(32, "Bundle TV Channels") // bundle
    /**
     * Because bundleItem defaults to null, MovieBundleType() can be built without a bundle;
     * equality then compares bundle items.
     */
    data class MovieBundleType(val bundleItem: BundleItem? = null) : SourceDataType(33, "Bundle Movies")  // bundle
    data class TvShowBundleType(val bundleItem: BundleItem? = null) : SourceDataType(34, "Bundle TV Shows") // bundle

    // recommended track
    object MovieRecommendedType : SourceDataType(35, "Recommended Movies") // VOD
    object TvChannelRecommendedType : SourceDataType(36, "Recommended TV Channels")

    // favorite track
    object TvChannelFavoriteType : SourceDataType(37, "Favorite TV Channels")

    // global search track
    object GlobalSearchMovieType : SourceDataType(38, "Movies") // global search
    object GlobalSearchTvShowType : SourceDataType(39, "Series") // global search
    object GlobalSearchTvChannelsType : SourceDataType(40, "Live Channels") // global search
    object GlobalSearchLiveEventsType : SourceDataType(41, "Events") // global search
    /**
     * Id 42 is the highest in use, so a new kind would take 43.
     */
    object PartnersProductType : SourceDataType(42, "Partners Product") // products
}

package com.tordanor.android.base_ui.compose.mobile.components.cards

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.SourceDataType

// Card sizes of the phone and tablet layouts, from the current configuration (MobileCardSizeHelperKt.java in Kotlin form).

/** Height is a fixed fraction of the given width; a phone card 200 wide without description gets 112.5. */
@Composable
fun getCardHeightForEpisodeTypeByWidth(width: Dp, isVisibleDescription: Boolean): Dp =
    if (!isVisibleDescription) width * (if (!isTablet()) 0.562522f else 0.56145f)
    else width * (if (!isTablet()) 0.748362f else 0.689944f)

/** Width is a fraction of screenWidthDp, height a ratio of that width; both cut to whole dp. */
@Composable
fun getCardSizeForChannelTypePlayer(): IntSize {
    val tablet = isTablet()
    val portrait = isPortrait()
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val cardWidth = if (tablet) {
        if (portrait) screenWidth * 0.17266f else screenWidth * 0.146566f
    } else screenWidth * 0.29066f
    // Height is taken from the untruncated width, and both int casts drop the fraction separately.
    return IntSize(cardWidth.toInt(), ((if (tablet) (if (portrait) 0.569444f else 0.56571f) else 0.562477f) * cardWidth).toInt())
}

@Composable
fun getCardSizeForEpisodeTypePlayer(): IntSize {
    val tablet = isTablet()
    val portrait = isPortrait()
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val cardWidth = if (tablet) {
        if (portrait) screenWidth * 0.44964f else screenWidth * 0.31407f
    } else if (portrait) screenWidth * 0.47466f else screenWidth * 0.283358f
    // On tablets the height ratio is 0.298 in both orientations. Only the width changes with orientation.
    return if (!tablet) IntSize(cardWidth.toInt(), ((if (portrait) 0.8258426f else 0.8095238f) * cardWidth).toInt())
    else IntSize(cardWidth.toInt(), (0.298f * cardWidth).toInt())
}

@Composable
fun getCardSizeForEpisodeTypePlayerSmall(): IntSize {
    val tablet = isTablet()
    val portrait = isPortrait()
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val cardWidth = if (tablet) {
        if (portrait) 0.18705f * screenWidth else screenWidth * 0.13065f
    } else {
        if (portrait) screenWidth * 0.441333f else 0.2662368f * screenWidth
    }
    // Tablets use 0.5625 in either orientation. Phones switch between 0.562477 in portrait and 0.524214 in landscape.
    return IntSize(cardWidth.toInt(), ((if (tablet) 0.5625f else if (portrait) 0.562477f else 0.524214f) * cardWidth).toInt())
}

/** A height for a card of the given width, chosen by content type; orientation 1 is portrait. */
@Composable
fun getMobileCardHeightByCardWidth(type: SourceDataType, width: Dp): Dp = when {
    // Both tablet orientations share 0.6858, so only phones differ.
    type == SourceDataType.PartnersProductType -> width * (if (isTablet()) 0.6858f else 0.7743f)
    type == SourceDataType.VodContinueWatchingType || type is SourceDataType.ChannelsBundleType ||
        type is SourceDataType.TvShowBundleType || type is SourceDataType.MovieBundleType ||
        type == SourceDataType.FeaturedTvType || type == SourceDataType.LiveEventsBaseType ||
        type == SourceDataType.LiveEventsPurchasedType || type == SourceDataType.GlobalSearchLiveEventsType ||
        type == SourceDataType.CategoryType ->
        width * (if (isTablet()) (if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) 0.567567f else 0.5642458f) else 0.56637f)
    isPosterType(type) ->
        // Poster cards are 1.5 times as tall as wide; tablet landscape uses a very slightly different ratio.
        width * (if (isTablet() && getOrientation() != Configuration.ORIENTATION_PORTRAIT) 1.5000285f else 1.5f)
    type == SourceDataType.FeaturedMoviesType || type == SourceDataType.FeaturedTvShowType ->
        width * (if (isTablet() && getOrientation() != Configuration.ORIENTATION_PORTRAIT) 1.499986f else 1.5f)
    // Channel-like cards are square, so height equals width.
    isChannelType(type) -> width * 1.0f
    // Unmatched types get a fixed height of 0.1 whatever the width, not a ratio of it.
    else -> Dp(0.1f)
}

private fun isPosterType(type: SourceDataType) =
    type == SourceDataType.MovieRecommendedType || type == SourceDataType.TvShowLastAddedType ||
        type == SourceDataType.GlobalSearchTvShowType || type == SourceDataType.GlobalSearchMovieType ||
        type == SourceDataType.MoviesLastAddedType || type == SourceDataType.TvShowRecentlyUpdatedType ||
        type == SourceDataType.TvShowFavoriteType || type == SourceDataType.MoviesFavoriteType ||
        type == SourceDataType.MovieRentedType || type == SourceDataType.MoviePurchasedType ||
        type == SourceDataType.TvShowRentedType || type == SourceDataType.TvShowPurchasedType

private fun isChannelType(type: SourceDataType) =
    type == SourceDataType.TvRecentlyWatchedType || type == SourceDataType.CatchupRecentlyWatchedType ||
        type == SourceDataType.GlobalSearchTvChannelsType || type == SourceDataType.TvChannelFavoriteType ||
        type is SourceDataType.TvChannelRecommendedType || type is SourceDataType.TvBaseCategoryType ||
        type == SourceDataType.TvRentedType || type == SourceDataType.TvPurchasedType

/**
 * A fraction of the total width, not a size; a phone poster type gives 0.290666, about 109 on a
 * 375 dp screen. The branch order decides which fraction wins for a type listed more than once.
 */
@Composable
fun getMobileCardWidthPercentFromTotalByType(type: SourceDataType): Float = when {
    isPosterType(type) -> if (isTablet()) (if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) 0.17266f else 0.14642379f) else 0.290666f
    type == SourceDataType.FeaturedMoviesType || type == SourceDataType.FeaturedTvShowType ->
        if (isTablet()) (if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) 0.354916f else 0.299556f) else 0.445333f
    isChannelType(type) -> if (isTablet()) (if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) 0.184652f else 0.156616f) else 0.29066f
    type == SourceDataType.VodContinueWatchingType || type is SourceDataType.ChannelsBundleType ||
        type is SourceDataType.TvShowBundleType || type is SourceDataType.MovieBundleType ||
        type == SourceDataType.FeaturedTvType || type == SourceDataType.LiveEventsBaseType ||
        type == SourceDataType.LiveEventsPurchasedType || type == SourceDataType.GlobalSearchLiveEventsType ||
        type == SourceDataType.CategoryType || type == SourceDataType.PartnersProductType ->
        if (isTablet()) (if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) 0.35491f else 0.29983f) else 0.60266f
    type is SourceDataType.BannerType -> 0.7496f
    // Unmatched types fall back to 0.1 of the width.
    else -> 0.1f
}

/** Configuration.orientation unchanged; callers compare it with 1 (portrait). */
@Composable
fun getOrientation(): Int = LocalConfiguration.current.orientation

/** Width and height stay floats here, unlike the int-truncated player sizes; 168 by about 94.13 on a 375 dp phone. */
@Composable
fun getSmallHorizontalCardSize(): Size {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    return if (!isTablet()) {
        val width = 0.448f * screenWidth
        Size(width, 0.560297f * width)
    } else if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
        val width = 0.3141486f * screenWidth
        Size(width, 0.5615648f * width)
    } else {
        val width = 0.238693f * screenWidth
        Size(width, 0.561859f * width)
    }
}

/** Only ORIENTATION_PORTRAIT counts as portrait. */
@Composable
fun isPortrait(): Boolean = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT

/** A tablet is a device whose is_phone_less_then_600dp resource is false for the current configuration. */
@Composable
fun isTablet(): Boolean = !LocalContext.current.resources.getBoolean(R.bool.is_phone_less_then_600dp)

/** The details poster and the home banners in dp: the screen's width, as tall as 16:9 of it (of its half on tablets). */
@Composable
fun getPosterSize(): Size {
    val width = LocalConfiguration.current.screenWidthDp.toFloat()
    return Size(width, width * (if (isTablet()) 0.5f else 1f) * 9f / 16f)
}

/*
 * Turns a SourceDataType into the section header text for it, read from the given Resources. The
 * type runs down a single if/else chain. Most branches compare it by equality with a singleton
 * INSTANCE, while the bundle, recommended and favorite-channel branches use instanceof, so any
 * instance of those classes qualifies. The first matching branch decides the string. A type that
 * no branch covers gets an empty string rather than an error.
 */
package com.tordanor.android.base_ui.common;

import android.content.res.Resources;

import com.tordanor.android.base_core.domain.SourceDataType;
import com.thundernettvgo.android.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class DataTypeUiUtilsKt {
   public static final String getCategoryName(SourceDataType type, Resources resources) {
      // This is the receiver check of a Kotlin extension: a null type throws here before any
      // comparison. resources is not checked; only branches that look up a string use it, so the
      // empty-string fallback never touches it.
      Intrinsics.checkNotNullParameter(type, "<this>");
      String categoryName;
      // areEqual is a null-aware equals, so each singleton type matches only when equals accepts
      // its INSTANCE. Each branch assigns and skips the rest, so a type is resolved by the
      // earliest check it passes.
      if (Intrinsics.areEqual(type, SourceDataType.CatchupRecentlyWatchedType.INSTANCE)) {
         categoryName = resources.getString(R.string.mainscreen_tv_part_catchups_header);
         // Throws if getString returns null, so the method never hands back null. The same guard
         // follows every lookup below.
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.MoviesContinueWatchingType.INSTANCE)) {
         // Uses the same string resource as VodContinueWatchingType further down, so both types
         // show the same header.
         categoryName = resources.getString(R.string.mainscreen_vod_part_continue_watching_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.MoviesFavoriteType.INSTANCE)) {
         categoryName = resources.getString(R.string.mainscreen_vod_part_movies_favorite_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.TvShowFavoriteType.INSTANCE)) {
         categoryName = resources.getString(R.string.mainscreen_vod_part_tv_show_favorite_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.LibraryType.INSTANCE)) {
         categoryName = resources.getString(R.string.mainscreen_tv_part_library_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.MoviesLastAddedType.INSTANCE)) {
         categoryName = resources.getString(R.string.mainscreen_vod_part_movies_last_added_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.TvRecentlyWatchedType.INSTANCE)) {
         categoryName = resources.getString(R.string.mainscreen_tv_part_recently_watched_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.FeaturedMoviesType.INSTANCE)) {
         categoryName = resources.getString(R.string.mainscreen_features_movies_part);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.FeaturedTvType.INSTANCE)) {
         categoryName = resources.getString(R.string.mainscreen_features_tv_part);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.FeaturedTvShowType.INSTANCE)) {
         categoryName = resources.getString(R.string.mainscreen_features_tv_show_part);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.TvShowLastAddedType.INSTANCE)) {
         categoryName = resources.getString(R.string.mainscreen_vod_part_tv_show_last_added_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.VodContinueWatchingType.INSTANCE)) {
         // Same resource as MoviesContinueWatchingType above, so the two headers cannot differ
         // unless one of them is pointed at another resource.
         categoryName = resources.getString(R.string.mainscreen_vod_part_continue_watching_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.MovieRentedType.INSTANCE)) {
         categoryName = resources.getString(R.string.rented_movies_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.TvRentedType.INSTANCE)) {
         categoryName = resources.getString(R.string.rented_channels_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.TvShowRentedType.INSTANCE)) {
         categoryName = resources.getString(R.string.rented_tv_shows_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.MoviePurchasedType.INSTANCE)) {
         categoryName = resources.getString(R.string.purchased_movies_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.TvPurchasedType.INSTANCE)) {
         categoryName = resources.getString(R.string.purchased_channels_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (Intrinsics.areEqual(type, SourceDataType.TvShowPurchasedType.INSTANCE)) {
         categoryName = resources.getString(R.string.purchased_tv_shows_header);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      } else if (!Intrinsics.areEqual(type, SourceDataType.LiveEventsBaseType.INSTANCE) && !Intrinsics.areEqual(type, SourceDataType.LiveEventsPurchasedType.INSTANCE)) {
         // These checks use instanceof rather than equality, so they match whatever values an
         // instance of these types carries.
         if (type instanceof SourceDataType.TvShowBundleType) {
            categoryName = resources.getString(R.string.tv_shows_bundles_header);
            Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
         } else if (type instanceof SourceDataType.MovieBundleType) {
            categoryName = resources.getString(R.string.movies_bundles_header);
            Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
         } else if (type instanceof SourceDataType.ChannelsBundleType) {
            categoryName = resources.getString(R.string.channels_bundles_header);
            Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
         } else if (type instanceof SourceDataType.MovieRecommendedType) {
            categoryName = resources.getString(R.string.mainscreen_recommended_movie_header);
            Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
         } else if (type instanceof SourceDataType.TvChannelRecommendedType) {
            categoryName = resources.getString(R.string.mainscreen_recommended_tv_channel_header);
            Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
         } else if (type instanceof SourceDataType.TvChannelFavoriteType) {
            categoryName = resources.getString(R.string.favorite_tv_channels);
            Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
         } else if (Intrinsics.areEqual(type, SourceDataType.GlobalSearchMovieType.INSTANCE)) {
            categoryName = resources.getString(R.string.gs_movies);
            Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
         } else if (Intrinsics.areEqual(type, SourceDataType.GlobalSearchTvShowType.INSTANCE)) {
            categoryName = resources.getString(R.string.gs_tvshow);
            Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
         } else if (Intrinsics.areEqual(type, SourceDataType.GlobalSearchTvChannelsType.INSTANCE)) {
            categoryName = resources.getString(R.string.gs_tvchannels);
            Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
         } else if (Intrinsics.areEqual(type, SourceDataType.GlobalSearchLiveEventsType.INSTANCE)) {
            // Global-search live events reuse the events header, so three types map to the same
            // text.
            categoryName = resources.getString(R.string.events);
            Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
         } else if (Intrinsics.areEqual(type, SourceDataType.PartnersProductType.INSTANCE)) {
            categoryName = resources.getString(R.string.partner_product);
            Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
         } else {
            // Fallback for any type that no branch names. The caller receives an empty header
            // instead of an exception, so adding a new SourceDataType without a branch here fails
            // silently.
            categoryName = "";
         }
      } else {
         // Reached only by LiveEventsBaseType and LiveEventsPurchasedType.
         categoryName = resources.getString(R.string.events);
         Intrinsics.checkNotNullExpressionValue(categoryName, "getString(...)");
      }

      return categoryName;
   }
}

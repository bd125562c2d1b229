/*
 * Converts one banner content item response into the domain model for its kind: a live channel, a
 * movie, a movie category, a TV-show category, a TV show or a TV category. Each function copies
 * fields straight across, replaces some nullable flags with fixed defaults, and passes constant
 * media and statistics types where the target needs them. The two category converters also map
 * nested subcategories through VodMapperKt and start the result in the LOADING state. The TV
 * category instead starts ReadyForLoading with an empty channel list, and BannersMapperKt chooses
 * which converter to call.
 */
package com.tordanor.android.data_net.banners;

import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel;
import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.data_net.banners.entity.BannerContentItemResponse;
import com.tordanor.android.data_net.vods.OnDemandCategoryResponse;
import com.tordanor.android.data_net.vods.VodMapperKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class BannersContentItemResponseMapperKt {
    /**
     * Builds a channel from the item. A null locked flag becomes true, so an item without the flag
     * comes out locked. The trailing arguments are fixed constants, including MediaType.Chanel and
     * MediaStatisticsType.TV.
     */
    public static final BaseChannel transformToChannel(BannerContentItemResponse contentItem) {
        Intrinsics.checkNotNullParameter(contentItem, "<this>");
        return new BaseChannel(contentItem.getOrderType(), contentItem.getEpgId(), contentItem.getChannelNumber(), contentItem.getLiveRewind(), contentItem.getName(), contentItem.getId(), contentItem.getLocked() != null ? contentItem.getLocked().booleanValue() : true, contentItem.getResolution(), contentItem.getLogoUrl(), contentItem.isBlockedByAcl(), 0L, com.tordanor.android.base_core.domain.media.MediaType.Chanel, com.tordanor.android.base_core.domain.media.MediaStatisticsType.TV, false, true, null, null, contentItem.getFavorite(), null);
    }

    /**
     * Builds a movie. Null watched and trailerPresent become false, while other nullable fields
     * such as price and stoppedTime pass through unchanged. The media and statistics types are
     * fixed to Vod and VOD.
     */
    public static final Movie transformToMovie(BannerContentItemResponse contentItem) {
        Intrinsics.checkNotNullParameter(contentItem, "<this>");
        return new Movie(contentItem.getId(), contentItem.getName(), contentItem.getImageUrl(), contentItem.getDescription(), contentItem.getLength(), contentItem.getAgeRatings(), contentItem.getOrderType(), contentItem.getYear(), contentItem.getDirectors(), contentItem.getStars(), contentItem.getResolution(), contentItem.getWatched() != null ? contentItem.getWatched().booleanValue() : false, contentItem.getPrice(), contentItem.getTrailerPresent() != null ? contentItem.getTrailerPresent().booleanValue() : false, contentItem.getStoppedTime(), null, null, contentItem.getImageBackgroundUrl(), contentItem.getImageHorizontalUrl(), null, contentItem.getFavorite(), com.tordanor.android.base_core.domain.media.MediaType.Vod, com.tordanor.android.base_core.domain.media.MediaStatisticsType.VOD, contentItem.isBlockedByAcl(), true, null, null, null);
    }

    /**
     * Maps the item to a movie category that carries its subcategories, each converted by
     * VodMapperKt.
     */
    public static final MovieCategory transformToMovieCategory(BannerContentItemResponse contentItem) {
        ArrayList categories;
        Intrinsics.checkNotNullParameter(contentItem, "<this>");
        int id = contentItem.getId();
        String name = contentItem.getName();
        Integer rank = contentItem.getSortOrder();
        List<OnDemandCategoryResponse> subCategories = contentItem.getSubCategories();
        // A null subcategory list stays null rather than becoming empty, while an empty list maps
        // to an empty list.
        if (subCategories != null) {
            // Pre-sizes the result to the source size, because collectionSizeOrDefault returns a
            // collection's own size and uses 10 only for iterables without one.
            ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(subCategories, 10));
            Iterator iterator = subCategories.iterator();
            while (iterator.hasNext()) {
                OnDemandCategoryResponse item = (OnDemandCategoryResponse) iterator.next();
                mapped.add(VodMapperKt.transformToMovieCategory(item));
            }
            categories = mapped;
        } else {
            categories = null;
        }
        // The constructor takes rank before name and id. The category starts in
        // VodLoadingState.LOADING, with the two remaining slots null.
        return new MovieCategory(rank, name, null, id, null, categories, com.tordanor.android.base_core.domain.vod.VodLoadingState.LOADING);
    }

    /**
     * Same shape as transformToMovieCategory, but it also carries the item's TV-show count and
     * converts the subcategories to TV-show categories.
     */
    public static final TvShowCategory transformToTvShowCategory(BannerContentItemResponse contentItem) {
        ArrayList categories;
        Intrinsics.checkNotNullParameter(contentItem, "<this>");
        Integer rank = contentItem.getSortOrder();
        String name = contentItem.getName();
        int id = contentItem.getId();
        Integer tvshowQuantity = contentItem.getTvShowQuantity();
        List<OnDemandCategoryResponse> subCategories = contentItem.getSubCategories();
        // Null subcategories stay null. Otherwise order is kept: for example, three subcategories
        // produce a three-element list in the same order.
        if (subCategories != null) {
            ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(subCategories, 10));
            Iterator iterator = subCategories.iterator();
            while (iterator.hasNext()) {
                OnDemandCategoryResponse item = (OnDemandCategoryResponse) iterator.next();
                mapped.add(VodMapperKt.transformToTvShowCategory(item));
            }
            categories = mapped;
        } else {
            categories = null;
        }
        return new TvShowCategory(rank, name, null, id, tvshowQuantity, categories, com.tordanor.android.base_core.domain.vod.VodLoadingState.LOADING);
    }

    /**
     * Builds a TV show from the image URLs, metadata and season and episode counts, with fixed
     * values for the trailing flags and nulls.
     */
    public static final TvShow transformToTvShow(BannerContentItemResponse contentItem) {
        Intrinsics.checkNotNullParameter(contentItem, "<this>");
        return new TvShow(contentItem.getLandscapeImageUrl(), contentItem.isTrailerExists(), contentItem.getYear(), contentItem.getPortraitImageUrl(), contentItem.getDirectors(), contentItem.getName(), contentItem.getDescription(), contentItem.getAgeRatings(), contentItem.getId(), contentItem.getStars(), contentItem.isWithSeason(), contentItem.getBackgroundImageUrl(), contentItem.getFavorite(), contentItem.getSeasonCount(), contentItem.getEpisodeCount(), false, true, null, null, null);
    }

    /**
     * Creates a TV category in ReadyForLoading whose channel list is always empty here, keeping
     * only the sort order, name and id from the item.
     */
    public static final TvCategory transformToTVCategory(BannerContentItemResponse contentItem) {
        Intrinsics.checkNotNullParameter(contentItem, "<this>");
        return new TvCategory(contentItem.getSortOrder(), com.tordanor.android.base_core.domain.LoadingState.ReadyForLoading.INSTANCE, contentItem.getName(), contentItem.getId(), kotlin.collections.CollectionsKt.emptyList());
    }
}

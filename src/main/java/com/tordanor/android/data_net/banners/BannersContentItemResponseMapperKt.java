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

/**
 * Each mapper reads a different subset of the same banner item, chosen by the banner's content
 * type.
 */
public final class BannersContentItemResponseMapperKt {
    public static final BaseChannel transformToChannel(BannerContentItemResponse $this$transformToChannel) {
        Intrinsics.checkNotNullParameter($this$transformToChannel, "<this>");
        // A missing locked flag maps to true, so a channel with no lock info is treated as locked
        // rather than open.
        return new BaseChannel($this$transformToChannel.getOrderType(), $this$transformToChannel.getEpgId(), $this$transformToChannel.getChannelNumber(), $this$transformToChannel.getLiveRewind(), $this$transformToChannel.getName(), $this$transformToChannel.getId(), $this$transformToChannel.getLocked() != null ? $this$transformToChannel.getLocked().booleanValue() : true, $this$transformToChannel.getResolution(), $this$transformToChannel.getLogoUrl(), $this$transformToChannel.isBlockedByAcl(), 0L, com.tordanor.android.base_core.domain.media.MediaType.Chanel, com.tordanor.android.base_core.domain.media.MediaStatisticsType.TV, false, true, null, null, $this$transformToChannel.getFavorite(), null);
    }

    public static final Movie transformToMovie(BannerContentItemResponse $this$transformToMovie) {
        Intrinsics.checkNotNullParameter($this$transformToMovie, "<this>");
        // Missing watched and trailerPresent flags both map to false.
        return new Movie($this$transformToMovie.getId(), $this$transformToMovie.getName(), $this$transformToMovie.getImageUrl(), $this$transformToMovie.getDescription(), $this$transformToMovie.getLength(), $this$transformToMovie.getAgeRatings(), $this$transformToMovie.getOrderType(), $this$transformToMovie.getYear(), $this$transformToMovie.getDirectors(), $this$transformToMovie.getStars(), $this$transformToMovie.getResolution(), $this$transformToMovie.getWatched() != null ? $this$transformToMovie.getWatched().booleanValue() : false, $this$transformToMovie.getPrice(), $this$transformToMovie.getTrailerPresent() != null ? $this$transformToMovie.getTrailerPresent().booleanValue() : false, $this$transformToMovie.getStoppedTime(), null, null, $this$transformToMovie.getImageBackgroundUrl(), $this$transformToMovie.getImageHorizontalUrl(), null, $this$transformToMovie.getFavorite(), com.tordanor.android.base_core.domain.media.MediaType.Vod, com.tordanor.android.base_core.domain.media.MediaStatisticsType.VOD, $this$transformToMovie.isBlockedByAcl(), true, null, null, null);
    }

    public static final MovieCategory transformToMovieCategory(BannerContentItemResponse $this$transformToMovieCategory) {
        ArrayList categories;
        Intrinsics.checkNotNullParameter($this$transformToMovieCategory, "<this>");
        int id = $this$transformToMovieCategory.getId();
        String name = $this$transformToMovieCategory.getName();
        Integer rank = $this$transformToMovieCategory.getSortOrder();
        List<OnDemandCategoryResponse> subCategories = $this$transformToMovieCategory.getSubCategories();
        // A null subCategories list stays null in the result, while an empty list yields an empty
        // list, so callers can tell the two apart.
        if (subCategories != null) {
            ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(subCategories, 10));
            Iterator iterator = subCategories.iterator();
            while (iterator.hasNext()) {
                OnDemandCategoryResponse item = (OnDemandCategoryResponse) iterator.next();
                // Subcategories go through the VOD mapper for category responses, not this banner
                // mapper.
                mapped.add(VodMapperKt.transformToMovieCategory(item));
            }
            categories = mapped;
        } else {
            categories = null;
        }
        // The sort order becomes the rank and may be null.
        return new MovieCategory(rank, name, null, id, null, categories, com.tordanor.android.base_core.domain.vod.VodLoadingState.LOADING);
    }

    public static final TvShowCategory transformToTvShowCategory(BannerContentItemResponse $this$transformToTvShowCategory) {
        ArrayList categories;
        Intrinsics.checkNotNullParameter($this$transformToTvShowCategory, "<this>");
        Integer rank = $this$transformToTvShowCategory.getSortOrder();
        String name = $this$transformToTvShowCategory.getName();
        int id = $this$transformToTvShowCategory.getId();
        // Only this mapper carries the item count; the movie category has no counterpart.
        Integer tvshowQuantity = $this$transformToTvShowCategory.getTvShowQuantity();
        List<OnDemandCategoryResponse> subCategories = $this$transformToTvShowCategory.getSubCategories();
        if (subCategories != null) {
            ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(subCategories, 10));
            Iterator iterator = subCategories.iterator();
            while (iterator.hasNext()) {
                OnDemandCategoryResponse item = (OnDemandCategoryResponse) iterator.next();
                // Subcategories use the TV show category mapper from VodMapperKt, mirroring the
                // movie branch above.
                mapped.add(VodMapperKt.transformToTvShowCategory(item));
            }
            categories = mapped;
        } else {
            categories = null;
        }
        return new TvShowCategory(rank, name, null, id, tvshowQuantity, categories, com.tordanor.android.base_core.domain.vod.VodLoadingState.LOADING);
    }

    public static final TvShow transformToTvShow(BannerContentItemResponse $this$transformToTvShow) {
        Intrinsics.checkNotNullParameter($this$transformToTvShow, "<this>");
        return new TvShow($this$transformToTvShow.getLandscapeImageUrl(), $this$transformToTvShow.isTrailerExists(), $this$transformToTvShow.getYear(), $this$transformToTvShow.getPortraitImageUrl(), $this$transformToTvShow.getDirectors(), $this$transformToTvShow.getName(), $this$transformToTvShow.getDescription(), $this$transformToTvShow.getAgeRatings(), $this$transformToTvShow.getId(), $this$transformToTvShow.getStars(), $this$transformToTvShow.isWithSeason(), $this$transformToTvShow.getBackgroundImageUrl(), $this$transformToTvShow.getFavorite(), $this$transformToTvShow.getSeasonCount(), $this$transformToTvShow.getEpisodeCount(), false, true, null, null, null);
    }

    public static final TvCategory transformToTVCategory(BannerContentItemResponse $this$transformToTVCategory) {
        Intrinsics.checkNotNullParameter($this$transformToTVCategory, "<this>");
        // Only sort order, name and id are read; all other item fields are ignored for TV
        // categories.
        return new TvCategory($this$transformToTVCategory.getSortOrder(), com.tordanor.android.base_core.domain.LoadingState.ReadyForLoading.INSTANCE, $this$transformToTVCategory.getName(), $this$transformToTVCategory.getId(), kotlin.collections.CollectionsKt.emptyList());
    }
}

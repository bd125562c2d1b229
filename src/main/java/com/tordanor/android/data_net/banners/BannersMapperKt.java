package com.tordanor.android.data_net.banners;

import com.tordanor.android.base_core.domain.media.BannersContentEntity;

import kotlin.jvm.internal.Intrinsics;

public final class BannersMapperKt {
    /**
     * Builds one banner entity whose content object depends on contentType; every other field is
     * copied unchanged in all branches.
     */
    public static final BannersContentEntity transformToBannersContentEntities(BannersContent $this$transformToBannersContentEntities) {
        Intrinsics.checkNotNullParameter($this$transformToBannersContentEntities, "<this>");
        String contentType = $this$transformToBannersContentEntities.getContentType();
        // Java throws on a switch over a null String, so a null type must skip the switch and
        // reach the fallback below.
        if (contentType != null) {
            switch (contentType) {
                case "TV_CATEGORY":
                    // A null content item still yields a banner, just with null content.
                    return new BannersContentEntity($this$transformToBannersContentEntities.getBannerBundleId(), $this$transformToBannersContentEntities.getSortOrder(), $this$transformToBannersContentEntities.getContentType(), $this$transformToBannersContentEntities.getResourceType(), $this$transformToBannersContentEntities.getMobileBannerUrl(), $this$transformToBannersContentEntities.getTabletBannerUrl(), $this$transformToBannersContentEntities.getTvBannerUrl(), $this$transformToBannersContentEntities.getContent() != null ? BannersContentItemResponseMapperKt.transformToTVCategory($this$transformToBannersContentEntities.getContent()) : null, $this$transformToBannersContentEntities.getLink());
                case "TV_SHOW_CATEGORY":
                    return new BannersContentEntity($this$transformToBannersContentEntities.getBannerBundleId(), $this$transformToBannersContentEntities.getSortOrder(), $this$transformToBannersContentEntities.getContentType(), $this$transformToBannersContentEntities.getResourceType(), $this$transformToBannersContentEntities.getMobileBannerUrl(), $this$transformToBannersContentEntities.getTabletBannerUrl(), $this$transformToBannersContentEntities.getTvBannerUrl(), $this$transformToBannersContentEntities.getContent() != null ? BannersContentItemResponseMapperKt.transformToTvShowCategory($this$transformToBannersContentEntities.getContent()) : null, $this$transformToBannersContentEntities.getLink());
                // Subcategories share the category mapper, so both produce a TvShowCategory.
                case "TV_SHOW_SUBCATEGORY":
                    return new BannersContentEntity($this$transformToBannersContentEntities.getBannerBundleId(), $this$transformToBannersContentEntities.getSortOrder(), $this$transformToBannersContentEntities.getContentType(), $this$transformToBannersContentEntities.getResourceType(), $this$transformToBannersContentEntities.getMobileBannerUrl(), $this$transformToBannersContentEntities.getTabletBannerUrl(), $this$transformToBannersContentEntities.getTvBannerUrl(), $this$transformToBannersContentEntities.getContent() != null ? BannersContentItemResponseMapperKt.transformToTvShowCategory($this$transformToBannersContentEntities.getContent()) : null, $this$transformToBannersContentEntities.getLink());
                case "TV_SHOW":
                    return new BannersContentEntity($this$transformToBannersContentEntities.getBannerBundleId(), $this$transformToBannersContentEntities.getSortOrder(), $this$transformToBannersContentEntities.getContentType(), $this$transformToBannersContentEntities.getResourceType(), $this$transformToBannersContentEntities.getMobileBannerUrl(), $this$transformToBannersContentEntities.getTabletBannerUrl(), $this$transformToBannersContentEntities.getTvBannerUrl(), $this$transformToBannersContentEntities.getContent() != null ? BannersContentItemResponseMapperKt.transformToTvShow($this$transformToBannersContentEntities.getContent()) : null, $this$transformToBannersContentEntities.getLink());
                case "VOD":
                    return new BannersContentEntity($this$transformToBannersContentEntities.getBannerBundleId(), $this$transformToBannersContentEntities.getSortOrder(), $this$transformToBannersContentEntities.getContentType(), $this$transformToBannersContentEntities.getResourceType(), $this$transformToBannersContentEntities.getMobileBannerUrl(), $this$transformToBannersContentEntities.getTabletBannerUrl(), $this$transformToBannersContentEntities.getTvBannerUrl(), $this$transformToBannersContentEntities.getContent() != null ? BannersContentItemResponseMapperKt.transformToMovie($this$transformToBannersContentEntities.getContent()) : null, $this$transformToBannersContentEntities.getLink());
                case "VOD_CATEGORY":
                    return new BannersContentEntity($this$transformToBannersContentEntities.getBannerBundleId(), $this$transformToBannersContentEntities.getSortOrder(), $this$transformToBannersContentEntities.getContentType(), $this$transformToBannersContentEntities.getResourceType(), $this$transformToBannersContentEntities.getMobileBannerUrl(), $this$transformToBannersContentEntities.getTabletBannerUrl(), $this$transformToBannersContentEntities.getTvBannerUrl(), $this$transformToBannersContentEntities.getContent() != null ? BannersContentItemResponseMapperKt.transformToMovieCategory($this$transformToBannersContentEntities.getContent()) : null, $this$transformToBannersContentEntities.getLink());
                // Same as VOD_CATEGORY: the subcategory is mapped to a MovieCategory.
                case "VOD_SUBCATEGORY":
                    return new BannersContentEntity($this$transformToBannersContentEntities.getBannerBundleId(), $this$transformToBannersContentEntities.getSortOrder(), $this$transformToBannersContentEntities.getContentType(), $this$transformToBannersContentEntities.getResourceType(), $this$transformToBannersContentEntities.getMobileBannerUrl(), $this$transformToBannersContentEntities.getTabletBannerUrl(), $this$transformToBannersContentEntities.getTvBannerUrl(), $this$transformToBannersContentEntities.getContent() != null ? BannersContentItemResponseMapperKt.transformToMovieCategory($this$transformToBannersContentEntities.getContent()) : null, $this$transformToBannersContentEntities.getLink());
                case "TV_CHANNEL":
                    return new BannersContentEntity($this$transformToBannersContentEntities.getBannerBundleId(), $this$transformToBannersContentEntities.getSortOrder(), $this$transformToBannersContentEntities.getContentType(), $this$transformToBannersContentEntities.getResourceType(), $this$transformToBannersContentEntities.getMobileBannerUrl(), $this$transformToBannersContentEntities.getTabletBannerUrl(), $this$transformToBannersContentEntities.getTvBannerUrl(), $this$transformToBannersContentEntities.getContent() != null ? BannersContentItemResponseMapperKt.transformToChannel($this$transformToBannersContentEntities.getContent()) : null, $this$transformToBannersContentEntities.getLink());
                // An unrecognised type falls through to the content-free fallback instead of
                // failing.
                default:
                    break;
            }
        }
        // Reached for a null or unknown contentType. The original type string, image URLs and link
        // are kept, but content is always null here.
        return new BannersContentEntity($this$transformToBannersContentEntities.getBannerBundleId(), $this$transformToBannersContentEntities.getSortOrder(), $this$transformToBannersContentEntities.getContentType(), $this$transformToBannersContentEntities.getResourceType(), $this$transformToBannersContentEntities.getMobileBannerUrl(), $this$transformToBannersContentEntities.getTabletBannerUrl(), $this$transformToBannersContentEntities.getTvBannerUrl(), null, $this$transformToBannersContentEntities.getLink());
    }
}

/*
 * Turns a banner bundle entry into the domain banner entity, copying its bundle id, sort order,
 * content and resource types, per-device banner URLs and link unchanged. Only the content slot
 * varies: the content type string picks which converter in BannersContentItemResponseMapperKt
 * turns the nested item into a channel, movie, TV show or category. Each subcategory type reuses
 * the converter of its parent category type. An unknown or null type, or a missing nested item,
 * leaves the content slot null, so the banner keeps its URLs and link without a content object.
 */
package com.tordanor.android.data_net.banners;

import com.tordanor.android.base_core.domain.media.BannersContentEntity;

import kotlin.jvm.internal.Intrinsics;

public final class BannersMapperKt {
    public static final BannersContentEntity transformToBannersContentEntities(BannersContent bannersContent) {
        Intrinsics.checkNotNullParameter(bannersContent, "<this>");
        String contentType = bannersContent.getContentType();
        // A null contentType must skip the switch, since switching on a null Java String throws
        // NullPointerException. It then falls through to the contentless entity at the end.
        if (contentType != null) {
            switch (contentType) {
                // TV_CATEGORY gives an empty TvCategory that is ready for loading; the nested
                // item's own subcategories are ignored.
                case "TV_CATEGORY":
                    return new BannersContentEntity(bannersContent.getBannerBundleId(), bannersContent.getSortOrder(), bannersContent.getContentType(), bannersContent.getResourceType(), bannersContent.getMobileBannerUrl(), bannersContent.getTabletBannerUrl(), bannersContent.getTvBannerUrl(), bannersContent.getContent() != null ? BannersContentItemResponseMapperKt.transformToTVCategory(bannersContent.getContent()) : null, bannersContent.getLink());
                // TV-show categories keep their nested subcategories and the TV-show count.
                case "TV_SHOW_CATEGORY":
                    return new BannersContentEntity(bannersContent.getBannerBundleId(), bannersContent.getSortOrder(), bannersContent.getContentType(), bannersContent.getResourceType(), bannersContent.getMobileBannerUrl(), bannersContent.getTabletBannerUrl(), bannersContent.getTvBannerUrl(), bannersContent.getContent() != null ? BannersContentItemResponseMapperKt.transformToTvShowCategory(bannersContent.getContent()) : null, bannersContent.getLink());
                // TV_SHOW_SUBCATEGORY reuses the TV_SHOW_CATEGORY converter, so a subcategory also
                // becomes a TvShowCategory.
                case "TV_SHOW_SUBCATEGORY":
                    return new BannersContentEntity(bannersContent.getBannerBundleId(), bannersContent.getSortOrder(), bannersContent.getContentType(), bannersContent.getResourceType(), bannersContent.getMobileBannerUrl(), bannersContent.getTabletBannerUrl(), bannersContent.getTvBannerUrl(), bannersContent.getContent() != null ? BannersContentItemResponseMapperKt.transformToTvShowCategory(bannersContent.getContent()) : null, bannersContent.getLink());
                case "TV_SHOW":
                    return new BannersContentEntity(bannersContent.getBannerBundleId(), bannersContent.getSortOrder(), bannersContent.getContentType(), bannersContent.getResourceType(), bannersContent.getMobileBannerUrl(), bannersContent.getTabletBannerUrl(), bannersContent.getTvBannerUrl(), bannersContent.getContent() != null ? BannersContentItemResponseMapperKt.transformToTvShow(bannersContent.getContent()) : null, bannersContent.getLink());
                // VOD maps to a Movie, with missing watched and trailer flags set to false.
                case "VOD":
                    return new BannersContentEntity(bannersContent.getBannerBundleId(), bannersContent.getSortOrder(), bannersContent.getContentType(), bannersContent.getResourceType(), bannersContent.getMobileBannerUrl(), bannersContent.getTabletBannerUrl(), bannersContent.getTvBannerUrl(), bannersContent.getContent() != null ? BannersContentItemResponseMapperKt.transformToMovie(bannersContent.getContent()) : null, bannersContent.getLink());
                case "VOD_CATEGORY":
                    return new BannersContentEntity(bannersContent.getBannerBundleId(), bannersContent.getSortOrder(), bannersContent.getContentType(), bannersContent.getResourceType(), bannersContent.getMobileBannerUrl(), bannersContent.getTabletBannerUrl(), bannersContent.getTvBannerUrl(), bannersContent.getContent() != null ? BannersContentItemResponseMapperKt.transformToMovieCategory(bannersContent.getContent()) : null, bannersContent.getLink());
                // VOD_SUBCATEGORY likewise reuses the movie-category converter.
                case "VOD_SUBCATEGORY":
                    return new BannersContentEntity(bannersContent.getBannerBundleId(), bannersContent.getSortOrder(), bannersContent.getContentType(), bannersContent.getResourceType(), bannersContent.getMobileBannerUrl(), bannersContent.getTabletBannerUrl(), bannersContent.getTvBannerUrl(), bannersContent.getContent() != null ? BannersContentItemResponseMapperKt.transformToMovieCategory(bannersContent.getContent()) : null, bannersContent.getLink());
                // TV_CHANNEL maps to a channel that counts as locked when the locked flag is
                // absent.
                case "TV_CHANNEL":
                    return new BannersContentEntity(bannersContent.getBannerBundleId(), bannersContent.getSortOrder(), bannersContent.getContentType(), bannersContent.getResourceType(), bannersContent.getMobileBannerUrl(), bannersContent.getTabletBannerUrl(), bannersContent.getTvBannerUrl(), bannersContent.getContent() != null ? BannersContentItemResponseMapperKt.transformToChannel(bannersContent.getContent()) : null, bannersContent.getLink());
                // Matching is exact and case-sensitive, so for example "vod" or any unlisted type
                // string ends up here.
                default:
                    break;
            }
        }
        // Fallback entity with the same copied fields and null content. The unrecognised
        // contentType string is still passed on as received.
        return new BannersContentEntity(bannersContent.getBannerBundleId(), bannersContent.getSortOrder(), bannersContent.getContentType(), bannersContent.getResourceType(), bannersContent.getMobileBannerUrl(), bannersContent.getTabletBannerUrl(), bannersContent.getTvBannerUrl(), null, bannersContent.getLink());
    }
}

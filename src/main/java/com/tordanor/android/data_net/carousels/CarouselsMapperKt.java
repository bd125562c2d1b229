/*
 * Maps a featured carousel response into a FeaturesContentDTO. The carousel's type string picks
 * both the domain carousel type and which nested item each content entry is converted from: a TV
 * show, a channel or a movie. Every entry keeps the carousel id, its own item id, content type and
 * order, plus the converted item or null. A type other than TV_SHOW, TV_CHANNEL or VOD yields
 * TV_SHOW with no entries. The module-page flag defaults to true when it is absent.
 */
package com.tordanor.android.data_net.carousels;

import com.tordanor.android.base_core.domain.FeaturesContentDTO;
import com.tordanor.android.base_core.domain.media.FeaturedCarouselContentEntity;
import com.tordanor.android.base_core.domain.media.FeaturedCarouselType;
import com.tordanor.android.data_net.movie.entity.MovieContentItemResponse;
import com.tordanor.android.data_net.tv.entity.MapperKt;
import com.tordanor.android.data_net.tv.entity.TvChannelsResponse;
import com.tordanor.android.data_net.tv_shows.entity.TvShowItemResponse;
import com.tordanor.android.data_net.vods.VodMapperKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class CarouselsMapperKt {
    public static final FeaturesContentDTO transformToFeaturedCarouselContentEntities(final FeaturedCarouselsResponse featuredCarouselsResponse) {
        FeaturedCarouselType featuredCarouselType;
        List contentEntities;
        Intrinsics.checkNotNullParameter(featuredCarouselsResponse, "<this>");
        String type = featuredCarouselsResponse.getType();
        // This is a string switch on hashCode. Each case still checks equals because different
        // strings can share a hash, and a mismatch falls back the same way as the default branch.
        switch (type.hashCode()) {
            case -206716262:
                if (type.equals("TV_SHOW")) {
                    featuredCarouselType = FeaturedCarouselType.TV_SHOW;
                    Iterable<FeaturedCarouselContent> iterable = (Iterable) featuredCarouselsResponse.getContent();
                    // Presizes the list to the content size when the content is a Collection, and
                    // to 10 otherwise.
                    Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (FeaturedCarouselContent featuredCarouselContent : iterable) {
                        TvShowItemResponse tvShow = featuredCarouselContent.getTvShow();
                        // A TV_SHOW carousel reads only the tvShow field. An entry without one
                        // keeps its ids and order but carries a null item.
                        FeaturedCarouselContentEntity featuredCarouselContentEntity = new FeaturedCarouselContentEntity(featuredCarouselsResponse.getId(), featuredCarouselContent.getContentItemId(), featuredCarouselContent.getContentType(), featuredCarouselContent.getOrder(), tvShow != null ? VodMapperKt.transformToTvShow(tvShow) : null);
                        arrayList.add(featuredCarouselContentEntity);
                    }
                    contentEntities = (List) arrayList;
                    break;
                } else {
                    // The hash matched but the text did not, so this is treated as an unknown
                    // type.
                    featuredCarouselType = FeaturedCarouselType.TV_SHOW;
                    contentEntities = EmptyList.INSTANCE;
                    break;
                }
            case -629336026:
                if (type.equals("TV_CHANNEL")) {
                    featuredCarouselType = FeaturedCarouselType.TV_CHANNEL;
                    Iterable<FeaturedCarouselContent> iterable = (Iterable) featuredCarouselsResponse.getContent();
                    Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (FeaturedCarouselContent featuredCarouselContent : iterable) {
                        TvChannelsResponse channel = featuredCarouselContent.getChannel();
                        // Channels go through the tv package mapper, not the VOD mapper used for
                        // shows and movies. A missing channel gives a null item.
                        FeaturedCarouselContentEntity featuredCarouselContentEntity = new FeaturedCarouselContentEntity(featuredCarouselsResponse.getId(), featuredCarouselContent.getContentItemId(), featuredCarouselContent.getContentType(), featuredCarouselContent.getOrder(), channel != null ? MapperKt.transform(channel) : null);
                        arrayList.add(featuredCarouselContentEntity);
                    }
                    contentEntities = (List) arrayList;
                    break;
                } else {
                    featuredCarouselType = FeaturedCarouselType.TV_SHOW;
                    contentEntities = EmptyList.INSTANCE;
                    break;
                }
            case 85163:
                if (type.equals("VOD")) {
                    featuredCarouselType = FeaturedCarouselType.VOD;
                    Iterable<FeaturedCarouselContent> iterable = (Iterable) featuredCarouselsResponse.getContent();
                    Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (FeaturedCarouselContent featuredCarouselContent : iterable) {
                        MovieContentItemResponse movie = featuredCarouselContent.getMovie();
                        // VOD entries read only the movie field, so a VOD carousel ignores any
                        // show or channel data on an entry.
                        FeaturedCarouselContentEntity featuredCarouselContentEntity = new FeaturedCarouselContentEntity(featuredCarouselsResponse.getId(), featuredCarouselContent.getContentItemId(), featuredCarouselContent.getContentType(), featuredCarouselContent.getOrder(), movie != null ? VodMapperKt.transformToMovie(movie) : null);
                        arrayList.add(featuredCarouselContentEntity);
                    }
                    contentEntities = (List) arrayList;
                    break;
                } else {
                    featuredCarouselType = FeaturedCarouselType.TV_SHOW;
                    contentEntities = EmptyList.INSTANCE;
                    break;
                }
            default:
                // Unknown types such as "RADIO" are not rejected: they produce a TV_SHOW carousel
                // with an empty list, which drops all of the content.
                featuredCarouselType = FeaturedCarouselType.TV_SHOW;
                contentEntities = EmptyList.INSTANCE;
                break;
        }
        Boolean isEnabledOnModulePage = featuredCarouselsResponse.isEnabledOnModulePage();
        // A null isEnabledOnModulePage counts as true; only an explicit false yields false.
        return new FeaturesContentDTO(featuredCarouselType, isEnabledOnModulePage != null ? isEnabledOnModulePage.booleanValue() : true, contentEntities);
    }
}

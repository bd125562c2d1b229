/*
 * Maps network responses for TV channels, TV categories, live events and bundles into the app's
 * domain models, and flattens channel responses into channel–category link records. Each transform
 * rejects a null receiver, copies fields across, fills missing booleans and strings with fixed
 * defaults, and hands price settings and purchase info to the content-set mapper. The private
 * external-id helper is shared by the channel, live event and bundle mappings and reads the
 * content set of the first mapped price setting. The class holds no mutable state, so its methods
 * can be called in any order.
 */
package com.tordanor.android.data_net.tv.entity;

import com.tordanor.android.base_core.domain.LoadingState;
import com.tordanor.android.base_core.domain.bundles.BundleItem;
import com.tordanor.android.base_core.domain.content_set.ContentSet;
import com.tordanor.android.base_core.domain.content_set.PriceSettings;
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo;
import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel;
import com.tordanor.android.data_net.bundles.BundleResponse;
import com.tordanor.android.data_net.content_sets.ContentSetMapperKt;
import com.tordanor.android.data_net.content_sets.PriceSettingsResponse;
import com.tordanor.android.data_net.content_sets.PurchaseInfoResponse;
import com.tordanor.android.data_net.live_event.LiveEventResponse;
import com.tordanor.android.repository.tv.TvChannelsDTO.ChannelAndCategoryIdsDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class MapperKt {
    /**
     * Status strings the live event mapping compares against; matching is exact and
     * case-sensitive.
     */
    public static final String liveEventLive = "LIVE";
    public static final String liveEventSoon = "SOON";
    public static final String liveEventPast = "PAST";

    /**
     * Builds a BaseChannel from a channel response; media type and statistics type are always
     * Chanel and TV whatever the response says.
     */
    public static final BaseChannel transform(TvChannelsResponse tvChannelsResponse) {
        Intrinsics.checkNotNullParameter(tvChannelsResponse, "<this>");
        String orderType = tvChannelsResponse.getOrderType();
        String epgId = tvChannelsResponse.getEpgId();
        int id = tvChannelsResponse.getId();
        String resolution = tvChannelsResponse.getResolution();
        Boolean locked = tvChannelsResponse.getLocked();
        boolean isChatAllowed = false;
        // A missing locked flag counts as locked, so a channel the server says nothing about is
        // treated as closed.
        boolean isLocked = locked != null ? locked.booleanValue() : true;
        boolean isBlockedByAcl = tvChannelsResponse.isBlockedByAcl();
        String logoUrl = tvChannelsResponse.getLogoUrl();
        Boolean liveRewind = tvChannelsResponse.getLiveRewind();
        Boolean free = tvChannelsResponse.getFree();
        // A missing free flag counts as free, while a missing chat flag leaves chat disallowed.
        boolean isFree = free != null ? free.booleanValue() : true;
        Boolean chatAllowed = tvChannelsResponse.isChatAllowed();
        if (chatAllowed != null) {
            isChatAllowed = chatAllowed.booleanValue();
        }
        List<PriceSettingsResponse> priceSettings = tvChannelsResponse.getPriceSettings();
        // Absent price settings stay null rather than becoming an empty list.
        List<PriceSettings> priceSettingsList = priceSettings != null ? ContentSetMapperKt.transform(priceSettings) : null;
        PurchaseInfoResponse purchaseInfo = tvChannelsResponse.getPurchaseInfo();
        // The external set id is taken from the raw price settings through getExternalSetId, not
        // from priceSettingsList.
        return new BaseChannel(orderType, epgId, tvChannelsResponse.getChannelNumber(), liveRewind, tvChannelsResponse.getName(), id, isLocked, resolution, logoUrl, isChatAllowed, 0L, com.tordanor.android.base_core.domain.media.MediaType.Chanel, com.tordanor.android.base_core.domain.media.MediaStatisticsType.TV, isBlockedByAcl, isFree, priceSettingsList, purchaseInfo != null ? ContentSetMapperKt.transform(purchaseInfo) : null, tvChannelsResponse.isFavorite(), getExternalSetId(tvChannelsResponse.getPriceSettings()));
    }

    // External id of the content set of the first price setting, or null if there is none
    private static final String getExternalSetId(List<PriceSettingsResponse> list) {
        ContentSet contentSet;
        // The list is mapped here on its own, separately from any list the caller already mapped;
        // an empty list has no first element and so gives null.
        List<PriceSettings> settingsList = list != null ? ContentSetMapperKt.transform(list) : null;
        if (settingsList == null) {
            return null;
        }
        PriceSettings priceSettings = (PriceSettings) CollectionsKt.firstOrNull(settingsList);
        // Either no first entry or a first entry without a content set yields null; later entries
        // are never consulted.
        if (priceSettings == null || (contentSet = priceSettings.getContentSet()) == null) {
            return null;
        }
        return contentSet.getExternalId();
    }

    /**
     * Produces link records for each channel: first one with category id 0 and the channel id,
     * then one per category id of the channel, but only if at least one of those ids matches a
     * category in the given list. Example: channel 7 with ids [3, 9] and categories holding only 9
     * yields (0,7), (3,7), (9,7); with no match, or a null categories list, it yields only (0,7).
     * Duplicate ids in a channel produce duplicate records.
     */
    public static final List<ChannelAndCategoryIdsDTO> transformToChannelAndCategorIdsDTO(List<TvChannelsResponse> channels, List<TvCategory> categories) {
        Intrinsics.checkNotNullParameter(channels, "channels");
        ArrayList arrayList = new ArrayList();
        for (TvChannelsResponse tvChannelsResponse : channels) {
            arrayList.add(new ChannelAndCategoryIdsDTO(0, tvChannelsResponse.getId()));
            Iterable<Integer> categoryIds = tvChannelsResponse.getCategoryIds();
            Collection collection = (Collection) categoryIds;
            // Channels with null or empty category ids get only the 0 record.
            if (!(collection == null || collection.isEmpty())) {
                Iterable<Integer> categoryIds2 = tvChannelsResponse.getCategoryIds();
                if (!((categoryIds2 instanceof Collection) && ((Collection) categoryIds2).isEmpty())) {
                    // Once any of the channel's categories is known, link the channel to all of its categories
                    for (Number categoryIdNumber : categoryIds2) {
                        int categoryId = categoryIdNumber.intValue();
                        Object foundCategory = null;
                        // With a null categories list no id can match, so foundCategory stays null
                        // and no category records are added.
                        if (categories != null) {
                            Iterator<TvCategory> it = categories.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    Object next = it.next();
                                    int id = ((TvCategory) next).getId();
                                    if (categoryId == id) {
                                        foundCategory = next;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            foundCategory = (TvCategory) foundCategory;
                        }
                        if (foundCategory != null) {
                            for (Number channelCategoryId : tvChannelsResponse.getCategoryIds()) {
                                arrayList.add(new ChannelAndCategoryIdsDTO(channelCategoryId.intValue(), tvChannelsResponse.getId()));
                            }
                            // Leaving the outer scan here adds the channel's ids at most once per
                            // channel, however many of them match.
                            break;
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds a category with no channels yet in the ReadyForLoading state; a null name becomes an
     * empty string, and sort order and id are copied as they are.
     */
    public static final TvCategory transform(TvCategoryResponse tvCategoryResponse) {
        Intrinsics.checkNotNullParameter(tvCategoryResponse, "<this>");
        String name = tvCategoryResponse.getName();
        if (name == null) {
            name = "";
        }
        return new TvCategory(tvCategoryResponse.getSortOrder(), LoadingState.ReadyForLoading.INSTANCE, name, tvCategoryResponse.getId(), kotlin.collections.CollectionsKt.emptyList());
    }

    /**
     * Builds a LiveEvent. Unlike channels, a missing locked flag means unlocked here; a missing
     * free flag still means free.
     */
    public static final LiveEvent transform(LiveEventResponse liveEventResponse) {
        Intrinsics.checkNotNullParameter(liveEventResponse, "<this>");
        String ageRatings = liveEventResponse.getAgeRatings();
        String endTime = liveEventResponse.getEndTime();
        Boolean free = liveEventResponse.getFree();
        boolean isFree = free != null ? free.booleanValue() : true;
        int id = liveEventResponse.getId();
        Boolean locked = liveEventResponse.getLocked();
        boolean isLocked = locked != null ? locked.booleanValue() : false;
        String name = liveEventResponse.getName();
        List<PriceSettingsResponse> priceSettings = liveEventResponse.getPriceSettings();
        List<PriceSettings> priceSettingsList = priceSettings != null ? ContentSetMapperKt.transform(priceSettings) : null;
        PurchaseInfoResponse purchaseInfo = liveEventResponse.getPurchaseInfo();
        PurchaseInfo purchaseInfoItem = purchaseInfo != null ? ContentSetMapperKt.transform(purchaseInfo) : null;
        String startTime = liveEventResponse.getStartTime();
        String status = liveEventResponse.getStatus();
        // Status "LIVE" maps to LIVE and "SOON" to SOON; any other value, including "PAST" and
        // null, maps to ENDED. Missing rewind and recorded flags become false, a missing
        // record-available time becomes an empty string, and the seventh constructor argument is
        // always null.
        return new LiveEvent(ageRatings, endTime, isFree, id, isLocked, name, null, priceSettingsList, purchaseInfoItem, startTime, Intrinsics.areEqual((Object) status, (Object) liveEventLive) ? LiveEventStatus.LIVE : Intrinsics.areEqual((Object) status, (Object) liveEventSoon) ? LiveEventStatus.SOON : LiveEventStatus.ENDED, liveEventResponse.getVerticalPosterUrl(), liveEventResponse.getVideoPosterUrl(), liveEventResponse.getDescription(), liveEventResponse.getLiveRewind() != null ? liveEventResponse.getLiveRewind().booleanValue() : false, liveEventResponse.getRecorded() != null ? liveEventResponse.getRecorded().booleanValue() : false, liveEventResponse.getRecordAvailableToTime() != null ? liveEventResponse.getRecordAvailableToTime() : "", getExternalSetId(liveEventResponse.getPriceSettings()));
    }

    /**
     * Builds a BundleItem; a missing id becomes 0 while a missing content quantity stays null, and
     * description, times, image URL and the three id lists are passed straight from the response.
     */
    public static final BundleItem transform(BundleResponse bundleResponse) {
        Intrinsics.checkNotNullParameter(bundleResponse, "<this>");
        Integer contentQuantity = bundleResponse.getContentQuantity();
        Integer id = bundleResponse.getId();
        String name = bundleResponse.getName();
        List<PriceSettingsResponse> priceSettings = bundleResponse.getPriceSettings();
        List<PriceSettings> priceSettingsList = priceSettings != null ? ContentSetMapperKt.transform(priceSettings) : null;
        PurchaseInfoResponse purchaseInfo = bundleResponse.getPurchaseInfo();
        return new BundleItem(contentQuantity, id != null ? id.intValue() : 0, name, priceSettingsList, purchaseInfo != null ? ContentSetMapperKt.transform(purchaseInfo) : null, bundleResponse.getDescription(), bundleResponse.getUpdatedTime(), bundleResponse.getCoverImageUrl(), getExternalSetId(bundleResponse.getPriceSettings()), bundleResponse.getTvShowIds(), bundleResponse.getChannelIds(), bundleResponse.getVodIds());
    }
}

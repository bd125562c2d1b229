/*
 * Converts catch-up payloads into domain objects. transform builds a Catchup and its
 * CatchupChannel from the payload's simple channel, taking only the channel number from a
 * separately supplied BaseChannel. transformToProgrammeMap turns a flat programme list into lists
 * keyed by the start of each programme's day. formMapForProgrammes builds an empty map keyed by
 * consecutive day offsets from the current time.
 */
package com.tordanor.android.data_net.catchups;

import com.tordanor.android.base_core.DateFormatUtils;
import com.tordanor.android.base_core.domain.InternalRecordStatus;
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpScheduleType;
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme;
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel;
import com.tordanor.android.data_net.base.entity.SimpleChannelResponse;
import com.tordanor.android.data_net.content_sets.ContentSetMapperKt;
import com.tordanor.android.data_net.content_sets.PriceSettingsResponse;
import com.tordanor.android.data_net.content_sets.PurchaseInfoResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MapperKt {
    public static final Catchup transform(final CatchupPayload catchupPayload, final BaseChannel baseChannel) {
        List priceSettings;
        Intrinsics.checkNotNullParameter(catchupPayload, "<this>");
        // The comparison is null-safe: only the exact string EPG gives EPG, and anything else,
        // including null or lowercase epg, gives HOURLY.
        CatchUpScheduleType catchUpScheduleType = Intrinsics.areEqual(catchupPayload.getScheduleType(), "EPG") ? CatchUpScheduleType.EPG : CatchUpScheduleType.HOURLY;
        Integer sortOrder = catchupPayload.getSortOrder();
        SimpleChannelResponse simpleChannel = catchupPayload.getSimpleChannel();
        Integer simpleChannelId = simpleChannel != null ? simpleChannel.getId() : null;
        // Throws if the payload has no simple channel or the channel has no id. The later
        // unguarded getSimpleChannel calls rely on this check having passed.
        Intrinsics.checkNotNull(simpleChannelId);
        int channelId = simpleChannelId;
        String name = catchupPayload.getSimpleChannel().getName();
        boolean locked = catchupPayload.getSimpleChannel().getLocked();
        String logoUrl = catchupPayload.getSimpleChannel().getLogoUrl();
        boolean isBlockedByAcl = catchupPayload.getSimpleChannel().isBlockedByAcl();
        Boolean free = catchupPayload.getSimpleChannel().getFree();
        // A missing free flag counts as free.
        boolean isFree = free != null ? free.booleanValue() : true;
        PurchaseInfoResponse purchaseInfo = catchupPayload.getSimpleChannel().getPurchaseInfo();
        PurchaseInfo transform = purchaseInfo != null ? ContentSetMapperKt.transform(purchaseInfo) : null;
        List<PriceSettingsResponse> priceSettings2 = catchupPayload.getSimpleChannel().getPriceSettings();
        // Missing price settings stay null instead of becoming an empty list.
        if (priceSettings2 != null) {
            priceSettings = ContentSetMapperKt.transform(priceSettings2);
        } else {
            priceSettings = null;
        }
        boolean isFavorite = catchupPayload.getSimpleChannel().isFavorite();
        // Channel number falls back to 0 when there is no channel or it has no number
        Integer channelNumber;
        int number;
        if (baseChannel != null && (channelNumber = baseChannel.getChannelNumber()) != null) {
            number = channelNumber;
        } else {
            number = 0;
        }
        // CatchupChannel takes the name before the id and the price settings before the purchase
        // info, so keep this positional order when adding fields.
        return new Catchup(
                catchUpScheduleType,
                sortOrder,
                new CatchupChannel(
                        name,
                        channelId,
                        locked,
                        logoUrl,
                        isBlockedByAcl,
                        isFree,
                        priceSettings,
                        transform,
                        isFavorite,
                        number
                ),
                catchupPayload.getDays(),
                catchupPayload.getId()
        );
    }

    public static final Map<Long, List<CatchupProgramme>> transformToProgrammeMap(final List<CatchupProgrammePayloadResponse> programmesResponse) {
        Intrinsics.checkNotNullParameter(programmesResponse, "programmesResponse");
        // The LinkedHashMap keeps days in the order they first appear in the input, and keeps
        // programmes in input order within each day. Sorted input therefore gives sorted output.
        Map linkedHashMap = new LinkedHashMap();
        Iterator<CatchupProgrammePayloadResponse> iterator = programmesResponse.iterator();
        while (iterator.hasNext()) {
            CatchupProgrammePayloadResponse response = iterator.next();
            Integer endSec = response.getEndSec();
            // Both times are required, so a programme missing either one throws instead of being
            // skipped. Seconds are converted to milliseconds before they are stored.
            Intrinsics.checkNotNull(endSec);
            long endMillis = DateFormatUtils.INSTANCE.formatSecondsToMillis(endSec);
            Integer startSec = response.getStartSec();
            Intrinsics.checkNotNull(startSec);
            long startMillis = DateFormatUtils.INSTANCE.formatSecondsToMillis(startSec);
            // Every programme starts with record status ABSENT, and the constructor takes the end
            // time before the start time.
            CatchupProgramme catchupProgramme = new CatchupProgramme(InternalRecordStatus.ABSENT.INSTANCE, endMillis, startMillis, response.getName(), response.getId());
            // The key is the start of the day containing the programme's start value, as
            // DateFormatUtils computes it. For example, programmes starting at 09:00 and 21:00 on
            // the same day share one list, while one starting at 00:30 the next day opens a new
            // key.
            long formatMillisToMillisOfStartDay = DateFormatUtils.INSTANCE.formatMillisToMillisOfStartDay(catchupProgramme.getStartSec());
            if (linkedHashMap.containsKey(formatMillisToMillisOfStartDay)) {
                List dayProgrammes = (List) linkedHashMap.get(formatMillisToMillisOfStartDay);
                if (dayProgrammes != null) {
                    dayProgrammes.add(catchupProgramme);
                }
            } else {
                // The first programme for a day creates that day's list. The null checks after get
                // cannot fail here, because every stored value is a new ArrayList.
                linkedHashMap.put(formatMillisToMillisOfStartDay, new ArrayList());
                List dayProgrammes = (List) linkedHashMap.get(formatMillisToMillisOfStartDay);
                if (dayProgrammes != null) {
                    dayProgrammes.add(catchupProgramme);
                }
            }
        }
        return linkedHashMap;
    }

    /**
     * Builds keys for day offsets 0 through lastDay inclusive, each mapped to an empty list. For
     * example, lastDay = 2 gives three keys for offsets 0, 1 and 2. A negative lastDay gives an empty map.
     */
    private static final Map<Long, List<CatchupProgramme>> formMapForProgrammes(int lastDay) {
        int day = 0;
        Map linkedHashMap = new LinkedHashMap();
        // The clock is read once, so every offset is computed from the same instant and the keys
        // stay consistent even if the loop runs across midnight.
        long currentTimeMillis = DateFormatUtils.INSTANCE.getCurrentTimeMillis();
        if (lastDay >= 0) {
            while (true) {
                linkedHashMap.put(DateFormatUtils.INSTANCE.formDayForCatchupsInterval(day, currentTimeMillis), new ArrayList());
                // The check comes after the put, so lastDay = 0 still adds one day.
                if (day == lastDay) {
                    break;
                }
                day++;
            }
        }
        return linkedHashMap;
    }
}

/*
 * Builds TV guide lists for a channel. getEpgByRange picks the EPG programmes that overlap a time
 * window; getSmartCatchupList pairs those with the channel's already-ended catch-up programmes,
 * adds placeholder entries for catch-ups without an EPG programme, can keep only items that have a
 * catch-up, and sorts the result. The two transform methods then group such items into day buckets
 * keyed by the start of day of each EPG start, one with mutable lists and one with persistent
 * lists. Apart from reading the clock, the functions keep no state.
 */
package com.tordanor.android.base_core.domain.tv_core;

import com.tordanor.android.base_core.DateFormatUtils;
import com.tordanor.android.base_core.domain.InternalRecordStatus;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupItem;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme;
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem;
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme;
import com.tordanor.android.base_core.domain.tv_core.epg.EpgProgramme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlinx.collections.immutable.ImmutableMap;
import kotlinx.collections.immutable.PersistentList;
import kotlinx.collections.immutable.ExtensionsKt;

import kotlin.comparisons.ComparisonsKt;

public final class TvUtilsKt {
    /**
     * Keeps programmes that overlap the window: stop strictly after fromTime and start at or
     * before toTime, in list order. With a window of 10:00 to 11:00, a 9:00–10:00 programme is
     * dropped because its stop equals fromTime, while an 11:00–12:00 one is kept because its start
     * equals toTime. A null programme list gives an empty list, not null.
     */
    public static final List<BaseEpgProgramme> getEpgByRange(ChannelItem channelItem, long fromTime, long toTime) {
        Intrinsics.checkNotNullParameter(channelItem, "<this>");
        List<BaseEpgProgramme> programmeList = channelItem.getProgrammeList();
        if (programmeList != null) {
            Iterable iterable = (Iterable) programmeList;
            ArrayList arrayList = new ArrayList();
            for (Object programme : iterable) {
                if (((BaseEpgProgramme) programme).getStopMillis() > fromTime && ((BaseEpgProgramme) programme).getStartMillis() <= toTime) {
                    arrayList.add(programme);
                }
            }
            return arrayList;
        }
        return EmptyList.INSTANCE;
    }

    /**
     * The parameter order is endTime before startTime. Worked example with now = 1000: catch-ups A
     * (start 100, end 200) and B (start 300, end 400) and one EPG programme starting at 100. The
     * EPG item is paired with A, B matches no EPG programme and gets a placeholder item, and both
     * items survive onlyWithCatchup because each carries a catch-up. Now is read once, so every
     * "already ended" check uses the same instant.
     */
    public static final List<SmartCatchUpProgrammeItem> getSmartCatchupList(ChannelItem channelItem, long endTime, long startTime, boolean onlyWithCatchup) {
        Intrinsics.checkNotNullParameter(channelItem, "<this>");
        long currentTimeMillis = System.currentTimeMillis();
        List catchupProgrammes = new ArrayList();
        CatchupItem catchupItem = channelItem.getCatchupItem();
        if (catchupItem != null) {
            Map<Long, List<CatchupProgramme>> programmesMap = catchupItem.getProgrammesMap();
            if (programmesMap != null) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (Object entry : programmesMap.entrySet()) {
                    // Keeps map entries whose key is at or after startTime and before now, then
                    // concatenates their lists in the map's own iteration order; the key is
                    // compared directly with both bounds, so it must be in the same unit.
                    if (startTime <= ((Number) ((Map.Entry) entry).getKey()).longValue() && ((Number) ((Map.Entry) entry).getKey()).longValue() < currentTimeMillis) {
                        linkedHashMap.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                    }
                }
                Collection<List> values = linkedHashMap.values();
                if (values != null) {
                    for (List list : values) {
                        catchupProgrammes.addAll(list);
                    }
                }
            }
        }
        List result = new ArrayList();
        Iterable epgByRange = getEpgByRange(channelItem, startTime, endTime);
        ArrayList epgItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(epgByRange, 10));
        Iterator epgIterator = epgByRange.iterator();
        while (true) {
            Object matchedCatchup = null;
            if (!epgIterator.hasNext()) {
                break;
            }
            BaseEpgProgramme baseEpgProgramme = (BaseEpgProgramme) epgIterator.next();
            // Takes the first catch-up whose getStartSec equals this programme's getStartMillis
            // exactly and whose end is before now. Without such a catch-up, the item is still
            // added with a null catch-up. Two EPG programmes with the same start can both claim
            // the same catch-up.
            Iterator catchupIterator = catchupProgrammes.iterator();
            while (true) {
                if (catchupIterator.hasNext()) {
                    Object next = catchupIterator.next();
                    CatchupProgramme catchupProgramme = (CatchupProgramme) next;
                    long startSec = catchupProgramme.getStartSec();
                    long startMillis = baseEpgProgramme.getStartMillis();
                    if (startSec == startMillis && catchupProgramme.getEndSec() < currentTimeMillis) {
                        matchedCatchup = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            epgItems.add(new SmartCatchUpProgrammeItem(baseEpgProgramme.getStartMillis(), (CatchupProgramme) matchedCatchup, baseEpgProgramme, baseEpgProgramme.getStartMillis()));
        }
        // A catch-up is left over when no EPG item holds one with its id and it has already ended;
        // this pass matches by id, whereas the pass above matched by start time.
        List unmatchedCatchups = new ArrayList();
        Iterator catchupIterator = catchupProgrammes.iterator();
        while (catchupIterator.hasNext()) {
            Object next = catchupIterator.next();
            CatchupProgramme catchupProgramme = (CatchupProgramme) next;
            Iterator epgItemIterator = epgItems.iterator();
            Object matchedItem;
            while (true) {
                if (!epgItemIterator.hasNext()) {
                    matchedItem = null;
                    break;
                }
                Object nextItem = epgItemIterator.next();
                CatchupProgramme itemCatchup = ((SmartCatchUpProgrammeItem) nextItem).getCatchupProgramme();
                if (itemCatchup != null && itemCatchup.getId() == catchupProgramme.getId()) {
                    matchedItem = nextItem;
                    break;
                }
            }
            if (((SmartCatchUpProgrammeItem) matchedItem) == null && catchupProgramme.getEndSec() < currentTimeMillis) {
                unmatchedCatchups.add(next);
            }
        }
        List sortedWith = CollectionsKt.sortedWith(unmatchedCatchups, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                return ComparisonsKt.compareValues(Long.valueOf(((CatchupProgramme) first).getStartSec()), Long.valueOf(((CatchupProgramme) second).getStartSec()));
            }
        });
        // EPG items go in first so that, since the final sort keeps equal elements in their order,
        // they stay ahead of placeholders with the same sort time.
        result.addAll(epgItems);
        if (!sortedWith.isEmpty()) {
            // catch-up programmes without a matching EPG entry get a placeholder EPG programme
            Iterable<CatchupProgramme> iterable = sortedWith;
            Collection catchupItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (CatchupProgramme programme : iterable) {
                long endSec = programme.getEndSec();
                long startSec = programme.getStartSec();
                String name = programme.getName();
                if (name == null) {
                    name = "";
                }
                InternalRecordStatus internalRecordStatus = programme.getInternalRecordStatus();
                DateFormatUtils dateFormatUtils = DateFormatUtils.INSTANCE;
                // Display times are formatted from the catch-up's own start and end, a missing
                // name becomes an empty string, and the record status is carried over.
                String startText = dateFormatUtils.programmeTimeFromMillis(programme.getStartSec());
                String endText = dateFormatUtils.programmeTimeFromMillis(programme.getEndSec());
                BaseEpgProgramme epgProgramme = new BaseEpgProgramme(endText, startText, startSec, endSec, "No EPG Data", name, null, null, null, null, null, null, internalRecordStatus);
                catchupItems.add(new SmartCatchUpProgrammeItem(programme.getStartSec(), programme, epgProgramme, programme.getStartSec()));
            }
            result.addAll(catchupItems);
        }
        // Drops the EPG items that matched no catch-up; placeholder items always carry their
        // catch-up and are kept.
        if (onlyWithCatchup) {
            Iterable allItems = (Iterable) result;
            result = new ArrayList();
            for (Object item : allItems) {
                if (((SmartCatchUpProgrammeItem) item).getCatchupProgramme() != null) {
                    result.add(item);
                }
            }
        }
        // The final order is ascending getTimeForSort over the whole list, which interleaves EPG
        // items and placeholders.
        return CollectionsKt.sortedWith(result, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                return ComparisonsKt.compareValues(Long.valueOf(((SmartCatchUpProgrammeItem) first).getTimeForSort()), Long.valueOf(((SmartCatchUpProgrammeItem) second).getTimeForSort()));
            }
        });
    }

    /**
     * Groups items by the start of day of their EPG programme's start time. The LinkedHashMap
     * keeps days in first-seen order, and each day's items stay in input order. For example, items
     * starting at 08:00 and 21:00 on one day and at 01:00 the next give two keys holding two items
     * and one item. An empty input gives an empty map.
     */
    public static final ImmutableMap transformToProgrammeMap(List<SmartCatchUpProgrammeItem> programmesResponse) {
        Intrinsics.checkNotNullParameter(programmesResponse, "programmesResponse");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (SmartCatchUpProgrammeItem smartCatchUpProgrammeItem : programmesResponse) {
            DateFormatUtils dateFormatUtils = DateFormatUtils.INSTANCE;
            EpgProgramme epgProgramme = smartCatchUpProgrammeItem.getEpgProgramme();
            Long startMillis = null;
            if (epgProgramme != null) {
                startMillis = epgProgramme.getStartMillis();
            }
            // An item without an EPG programme leaves startMillis null and fails this check with
            // an exception, which aborts the whole transform.
            Intrinsics.checkNotNull(startMillis);
            long formatMillisToMillisOfStartDay = dateFormatUtils.formatMillisToMillisOfStartDay(startMillis);
            // The day's list is created the first time a day is seen and then appended to; the
            // null checks never skip an item because the key was just found or just put.
            if (linkedHashMap.containsKey(Long.valueOf(formatMillisToMillisOfStartDay))) {
                List dayList = (List) linkedHashMap.get(Long.valueOf(formatMillisToMillisOfStartDay));
                if (dayList != null) {
                    dayList.add(smartCatchUpProgrammeItem);
                }
            } else {
                linkedHashMap.put(Long.valueOf(formatMillisToMillisOfStartDay), new ArrayList());
                List newDayList = (List) linkedHashMap.get(Long.valueOf(formatMillisToMillisOfStartDay));
                if (newDayList != null) {
                    newDayList.add(smartCatchUpProgrammeItem);
                }
            }
        }
        return ExtensionsKt.toImmutableMap(linkedHashMap);
    }

    /**
     * Same grouping, ordering and failure on a missing EPG programme as transformToProgrammeMap,
     * but each day holds a persistent list.
     */
    public static final ImmutableMap transformToProgrammeMapWithPersistent(List<SmartCatchUpProgrammeItem> programmesResponse) {
        Intrinsics.checkNotNullParameter(programmesResponse, "programmesResponse");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (SmartCatchUpProgrammeItem smartCatchUpProgrammeItem : programmesResponse) {
            DateFormatUtils dateFormatUtils = DateFormatUtils.INSTANCE;
            EpgProgramme epgProgramme = smartCatchUpProgrammeItem.getEpgProgramme();
            Long startMillis = null;
            if (epgProgramme != null) {
                startMillis = epgProgramme.getStartMillis();
            }
            Intrinsics.checkNotNull(startMillis);
            long formatMillisToMillisOfStartDay = dateFormatUtils.formatMillisToMillisOfStartDay(startMillis);
            if (linkedHashMap.containsKey(Long.valueOf(formatMillisToMillisOfStartDay))) {
                PersistentList persistentList = (PersistentList) linkedHashMap.get(Long.valueOf(formatMillisToMillisOfStartDay));
                // A persistent list is not changed in place: add returns a new list, which has to
                // be put back under the key or the item is lost.
                PersistentList updatedList = persistentList == null ? null : persistentList.add(smartCatchUpProgrammeItem);
                if (updatedList == null) {
                    updatedList = ExtensionsKt.persistentListOf(new SmartCatchUpProgrammeItem[]{smartCatchUpProgrammeItem});
                }
                linkedHashMap.put(Long.valueOf(formatMillisToMillisOfStartDay), updatedList);
            } else {
                linkedHashMap.put(Long.valueOf(formatMillisToMillisOfStartDay), ExtensionsKt.persistentListOf());
                // A day seen for the first time ends up with a one-item list, which replaces the
                // empty list put on the line before.
                linkedHashMap.put(Long.valueOf(formatMillisToMillisOfStartDay), ExtensionsKt.persistentListOf(new SmartCatchUpProgrammeItem[]{smartCatchUpProgrammeItem}));
            }
        }
        return ExtensionsKt.toImmutableMap(linkedHashMap);
    }
}

/*
 * Attaches EPG programmes to TV channels by changing each channel in place. For each channel it
 * scans epgWrapperList for the first wrapper whose EPG id equals the channel's. It then copies
 * that wrapper's programmes into a new list, stores the copy on the channel, and marks the
 * channel's EPG state as LOADED or EMPTY with the current time.
 */
package com.tordanor.android.repository;

import com.tordanor.android.base_core.domain.LoadingState;
import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme;
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgrammeListWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public abstract class TvFeatureUtilsKt {
    /**
     * Only channels is null-checked. A null epgWrapperList throws at the first iterator() call,
     * which happens only when channels is non-empty.
     */
    public static final void setUpEpgProgramms(List<ChannelItem> channels, List<BaseEpgProgrammeListWrapper> epgWrapperList) {
        Intrinsics.checkNotNullParameter(channels, "channels");
        for (ChannelItem channelItem : channels) {
            // The search restarts at the head of the list for every channel. For 200 channels and
            // 300 wrappers, that is up to 60,000 comparisons.
            Iterator iterator = epgWrapperList.iterator();
            ArrayList<BaseEpgProgramme> newProgrammeList = null;
            // Find the EPG wrapper matching the channel's EPG id
            BaseEpgProgrammeListWrapper epgWrapper = null;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                BaseEpgProgrammeListWrapper next = (BaseEpgProgrammeListWrapper) iterator.next();
                // areEqual is null-safe and treats two nulls as equal, so a channel without an EPG
                // id matches the first wrapper that also has none.
                if (Intrinsics.areEqual(channelItem.getChannel().getEpgId(), next.getEpgId())) {
                    epgWrapper = next;
                    break;
                }
            }
            if (epgWrapper != null) {
                List<BaseEpgProgramme> programmeList = epgWrapper.getProgrammeList();
                if (programmeList != null) {
                    Iterable<BaseEpgProgramme> programmes = programmeList;
                    // The list is presized to the source list's size; the value 10 is used only
                    // for iterables that are not collections.
                    ArrayList<BaseEpgProgramme> copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(programmes, 10));
                    Iterator<BaseEpgProgramme> programmeIterator = programmes.iterator();
                    while (programmeIterator.hasNext()) {
                        BaseEpgProgramme programme = programmeIterator.next();
                        // Each programme is rebuilt field by field, so the channel holds its own
                        // objects rather than the wrapper's. The arguments must follow the
                        // constructor's parameter order.
                        copies.add(new BaseEpgProgramme(programme.getStop(), programme.getStart(), programme.getStartMillis(), programme.getStopMillis(), programme.getDescription(), programme.getTitle(), programme.getSubtitle(), programme.getDate(), programme.getIcon(), programme.getRating(), programme.getEpisode(), programme.getCategories(), programme.getRecordStatus()));
                    }
                    newProgrammeList = copies;
                }
            }
            // This runs even when no wrapper matched or the wrapper's list was null, so the
            // channel's earlier programmes are replaced with null.
            channelItem.setProgrammeList(newProgrammeList);
            Collection<BaseEpgProgramme> currentProgrammes = (Collection) channelItem.getProgrammeList();
            // The state is read back from the channel. A null or empty list gives EMPTY, and
            // anything else gives LOADED; both carry System.currentTimeMillis().
            channelItem.setEpgProgrammeState(currentProgrammes != null && !currentProgrammes.isEmpty() ? new LoadingState.LOADED(System.currentTimeMillis()) : new LoadingState.EMPTY(System.currentTimeMillis()));
        }
    }
}

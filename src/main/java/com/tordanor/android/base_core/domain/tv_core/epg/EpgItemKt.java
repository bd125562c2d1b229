/*
 * Finds the smart catch-up item whose programme is airing at a given time. It scans the item's
 * list in order and returns the first match, or null if none matches.
 */
package com.tordanor.android.base_core.domain.tv_core.epg;

import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class EpgItemKt {
    public static final SmartCatchUpProgrammeItem getCurrentSmartCatchupProgramByTime(EpgItem epgItem, long time) {
        Object item;
        Intrinsics.checkNotNullParameter(epgItem, "<this>");
        Collection smartCatchUpProgrammeItems = epgItem.getSmartCatchUpProgrammeItems();
        // A null or empty list returns null at once.
        if (smartCatchUpProgrammeItems != null && !smartCatchUpProgrammeItems.isEmpty()) {
            Iterator it = epgItem.getSmartCatchUpProgrammeItems().iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Reaching the end without a match leaves item null, and that null is
                    // returned.
                    item = null;
                    break;
                }
                item = it.next();
                // Both bounds are strict: for start 1000 and stop 2000, time 1500 matches but time
                // 1000 or 2000 does not. An item with no programme gets 0 for both bounds, which
                // can never satisfy 0 < time and 0 > time together.
                if ((((SmartCatchUpProgrammeItem) item).getEpgProgramme() != null ? ((SmartCatchUpProgrammeItem) item).getEpgProgramme().getStartMillis() : 0L) < time && (((SmartCatchUpProgrammeItem) item).getEpgProgramme() != null ? ((SmartCatchUpProgrammeItem) item).getEpgProgramme().getStopMillis() : 0L) > time) {
                    break;
                }
            }
            return (SmartCatchUpProgrammeItem) item;
        }
        return null;
    }
}

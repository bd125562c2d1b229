/*
 * Enum with two constants, HOURLY and EPG; getEntries returns one EnumEntries list built once from
 * values() when the class loads.
 */
package com.tordanor.android.base_core.domain.tv_core.catchup;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum CatchUpScheduleType {
    HOURLY,
    EPG;

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CatchUpScheduleType> getEntries() {
        return $ENTRIES;
    }
}

/*
 * Media categories used when gathering playback statistics. Enums are already serializable, so the
 * interface adds nothing beyond them.
 */
package com.tordanor.android.base_core.domain.media;

import java.io.Serializable;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum MediaStatisticsType implements Serializable {
    TV,
    VOD,
    TvSHOW,
    RADIO,
    CATCHUP,
    LIVE_EVENT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

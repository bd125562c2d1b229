/*
 * Lists the content kinds a featured carousel can hold, as plain constants without string values.
 */
package com.tordanor.android.base_core.domain.media;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum FeaturedCarouselType {
    VOD,
    TV_SHOW,
    TV_CHANNEL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Track kinds, where UNSUPPORTED covers any track that is not audio, video or text.
 */
package com.tordanor.android.base_core.domain.media;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum TrackType {
    AUDIO,
    VIDEO,
    TEXT,
    UNSUPPORTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Lists the media kinds that can be played: channel, catch-up, VOD, trailer, and recording.
 */
package com.tordanor.android.base_core.domain.media;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum MediaType {
    Chanel,
    Catchup,
    Vod,
    Trailer,
    Record;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

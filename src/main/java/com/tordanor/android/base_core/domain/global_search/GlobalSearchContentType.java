/*
 * Five kinds of content that a global search can return, with getEntries giving the constants as a
 * list built once from values().
 */
package com.tordanor.android.base_core.domain.global_search;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum GlobalSearchContentType {
    TV_CHANNEL,
    RADIO_CHANNEL,
    LIVE_EVENT,
    TV_SHOW,
    VOD;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}

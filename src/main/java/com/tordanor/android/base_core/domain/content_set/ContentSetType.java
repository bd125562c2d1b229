/*
 * Lists content set kinds, each paired with a string label that getValue returns.
 */
package com.tordanor.android.base_core.domain.content_set;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ContentSetType {
    BUNDLE("Bundle"),
    MOVIE("Movie"),
    TV_SHOW("TV SHOW"),
    TV_CHANNEL("TV CHANNEL"),
    CATCHUP("CATCHUP"),
    COMMON("COMMON"),
    LIVE_EVENTS("LIVE_EVENTS");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private ContentSetType(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * The label is not derived from the constant name: BUNDLE returns "Bundle" and TV_SHOW returns
     * "TV SHOW".
     */
    public final String getValue() {
        return this.value;
    }
}

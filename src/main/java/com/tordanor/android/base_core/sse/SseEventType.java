/*
 * Kinds of server-sent events, PING or DATA, with a cached entries list like SseContentType.
 */
package com.tordanor.android.base_core.sse;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SseEventType {
    PING,
    DATA;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

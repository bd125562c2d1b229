/*
 * Four info message kinds covering subscriber creation and verification and the start and end of a
 * password reset, returned in declaration order by getEntries.
 */
package com.tordanor.android.base_core.domain;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum InfoMessageType {
    SUBSCRIBER_CREATED,
    SUBSCRIBER_VERIFIED,
    RESET_PASSWORD_BEGIN,
    PASSWORD_UPDATED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Lists the two button sets an announcement can offer: OK alone, or OK with cancel.
 */
package com.tordanor.android.base_core.domain.announcement;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum AnnouncementButtonType {
    OK,
    OK_CANCEL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

package com.tordanor.android.base_core.domain.announcement;

import kotlin.enums.EnumEntries;

import okio.Utf8;

/**
 * Kinds of announcement; entries are built once from values().
 */
public enum AnnouncementType {
    Announcement,
    Reminder,
    Disabled,
    ActivationTOA;

    private static final EnumEntries $ENTRIES = Utf8.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

package com.tordanor.android.base_core.domain.announcement;

import kotlin.enums.EnumEntries;

import okio.Utf8;

/**
 * Button layouts for an announcement; entries are built once from values().
 */
public enum AnnouncementButtonType {
    OK,
    OK_CANCEL;

    private static final EnumEntries $ENTRIES = Utf8.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

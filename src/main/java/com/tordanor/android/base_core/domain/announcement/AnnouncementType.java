/*
 * Lists the four kinds of announcement; getEntries exposes them as a list built once from values()
 * when the enum loads.
 */
package com.tordanor.android.base_core.domain.announcement;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum AnnouncementType {
    Announcement,
    Reminder,
    Disabled,
    ActivationTOA;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Kinds of notifications for favorite, profile, username and password changes, including failure
 * kinds for username and password changes; getEntries returns a list cached at class load.
 */
package com.tordanor.android.base_core.domain;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum NotificationType {
    FAVORITE_ADDED,
    FAVORITE_REMOVED,
    PROFILE_DELETED,
    PROFILE_ADDED,
    PROFILE_CHANGED,
    USERNAME_CHANGED,
    PASSWORD_CHANGED,
    PASSWORD_CHANGED_FAILED,
    USERNAME_CHANGED_FAILED;

    private static final EnumEntries ENTRIES;

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}

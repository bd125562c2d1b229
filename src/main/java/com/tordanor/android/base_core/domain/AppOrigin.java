/*
 * Three origin values that AppConfig reports through getAppOrigin, returned in declaration order
 * by getEntries.
 */
package com.tordanor.android.base_core.domain;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum AppOrigin {
    GOOGLE,
    AMAZON,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

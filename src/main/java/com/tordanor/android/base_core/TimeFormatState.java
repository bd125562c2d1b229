/*
 * Three time format choices, DEFAULT, DATE_FORMAT_24 and DATE_FORMAT_12, returned in declaration
 * order by getEntries.
 */
package com.tordanor.android.base_core;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum TimeFormatState {
    DEFAULT,
    DATE_FORMAT_24,
    DATE_FORMAT_12;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

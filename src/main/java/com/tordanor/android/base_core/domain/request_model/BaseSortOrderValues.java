/*
 * Ascending and descending sort directions, each constant mapped by getValue to its lowercase
 * text, "asc" or "desc"; getEntries returns the constants in declaration order.
 */
package com.tordanor.android.base_core.domain.request_model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum BaseSortOrderValues {
    ASC("asc"),
    DESC("desc");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private BaseSortOrderValues(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Lists the fields a request can sort by, each constant carrying the exact string getValue
 * returns, e.g. ADDEDTIME gives "addedTime"; getEntries exposes all constants in declaration
 * order.
 */
package com.tordanor.android.base_core.domain.request_model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum BaseSortByValues {
    UPDATEDTIME("updatedTime"),
    ADDEDTIME("addedTime"),
    SORT_ORDER("sortOrder"),
    START_TIME("startTime"),
    ID("id"),
    NAME("name");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private BaseSortByValues(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

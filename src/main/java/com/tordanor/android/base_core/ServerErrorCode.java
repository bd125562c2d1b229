/*
 * Enum of server error codes, each holding its code as a string; PAGE_NOT_FOUND carries "404".
 */
package com.tordanor.android.base_core;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ServerErrorCode {
    PAGE_NOT_FOUND("404");

    /**
     * Built once from values() and handed out by getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String code;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    ServerErrorCode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}

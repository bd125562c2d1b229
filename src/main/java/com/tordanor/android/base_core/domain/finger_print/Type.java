/*
 * Show and hide watermark kinds, with getEntries giving the constants as a list built once from
 * values().
 */
package com.tordanor.android.base_core.domain.finger_print;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum Type {
    SHOW_WATERMARK,
    HIDE_WATERMARK;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}

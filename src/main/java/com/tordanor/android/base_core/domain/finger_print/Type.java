package com.tordanor.android.base_core.domain.finger_print;

import kotlin.enums.EnumEntries;

import okio.Utf8;

public enum Type {
    SHOW_WATERMARK,
    HIDE_WATERMARK;

    /**
     * Built once when the class loads. getEntries() always returns this same instance.
     */
    private static final EnumEntries entries = Utf8.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}

package com.tordanor.android.base_core.domain.media;

import java.io.Serializable;

import kotlin.enums.EnumEntries;

import okio.Utf8;

/**
 * Serializable enums are written by constant name, so renaming a constant breaks reading stored
 * values.
 */
public enum MediaStatisticsType implements Serializable {
    TV,
    VOD,
    TvSHOW,
    RADIO,
    CATCHUP,
    LIVE_EVENT;

    private static final EnumEntries $ENTRIES = Utf8.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

package com.tordanor.android.base_core.domain.media;

import kotlin.enums.EnumEntries;

import okio.Utf8;

/**
 * Constant names are used as written; renaming one changes name() and valueOf results.
 */
public enum MediaType {
    Chanel,
    Catchup,
    Vod,
    Trailer,
    Record;

    private static final EnumEntries $ENTRIES = Utf8.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Lists the content a banner can point to: single items or categories and subcategories of VOD, TV
 * or TV shows.
 */
package com.tordanor.android.base_core.domain.media;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum BannersType {
    VOD,
    TV_SHOW,
    TV_CHANNEL,
    VOD_SUBCATEGORY,
    VOD_CATEGORY,
    TV_SUBCATEGORY,
    TV_CATEGORY,
    TV_SHOW_SUBCATEGORY,
    TV_SHOW_CATEGORY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Lists the kinds of link a banner can carry: internal, external, or none.
 */
package com.tordanor.android.base_core.domain.media;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum BannersResourceType {
    INTERNAL,
    EXTERNAL,
    WITHOUT_LINK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

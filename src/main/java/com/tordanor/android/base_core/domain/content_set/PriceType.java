/*
 * Distinguishes the two ways content can be priced: for rent or for purchase.
 */
package com.tordanor.android.base_core.domain.content_set;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PriceType {
    RENT,
    PURCHASE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

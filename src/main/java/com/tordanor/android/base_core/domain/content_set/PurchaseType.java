/*
 * Records how content was acquired, rented or bought; getEntries returns both constants in
 * declaration order.
 */
package com.tordanor.android.base_core.domain.content_set;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PurchaseType {
    RENTED,
    BOUGHT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

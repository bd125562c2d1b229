/*
 * The three states a page can be in; getEntries returns them as a list built once.
 */
package com.tordanor.android.base_core.paging;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PagingPageState {

    LOADED,
    LOADING,
    PREPARED;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static EnumEntries getEntries() {
        return entries;
    }
}

/*
 * Four loading states, DONE, LOADING, ERROR and EMPTY, listed once in a cached EnumEntries that
 * getEntries returns.
 */
package com.tordanor.android.base_core.domain.vod;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum VodLoadingState {
    DONE,
    LOADING,
    ERROR,
    EMPTY;

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VodLoadingState> getEntries() {
        return $ENTRIES;
    }
}

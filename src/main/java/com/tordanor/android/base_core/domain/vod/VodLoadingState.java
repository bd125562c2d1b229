package com.tordanor.android.base_core.domain.vod;

import kotlin.enums.EnumEntries;

import okio.Utf8;

public enum VodLoadingState {
    DONE,
    LOADING,
    ERROR,
    EMPTY;

    /**
     * Built once from values() and shared by every getEntries call.
     */
    private static final /* synthetic */ EnumEntries $ENTRIES = Utf8.enumEntries(values());

    public static EnumEntries<VodLoadingState> getEntries() {
        return $ENTRIES;
    }
}

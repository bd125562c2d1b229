/*
 * Lists the states of a screen that waits for the network, from no connection through checking to
 * resuming or hiding.
 */
package com.tordanor.android.base_core.domain.main_frame;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum WaitNetworkScreenState {
    CONNECT_ABSENT,
    CONNECT_CHECKING,
    CONNECT_SHOW_CHECK_SUCCESSFUL,
    RESUME_TO_WORK_WITH_REFRESH_DATA,
    HIDED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

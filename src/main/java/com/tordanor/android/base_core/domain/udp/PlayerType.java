/*
 * Kinds of media player. UdpDirectionKt matches a received integer against these ordinals, so
 * reordering the constants changes that mapping.
 */
package com.tordanor.android.base_core.domain.udp;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PlayerType {
    TV,
    MOVIE,
    CATCHUP,
    TV_SHOW,
    LIVE_EVENT;

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PlayerType> getEntries() {
        return $ENTRIES;
    }
}

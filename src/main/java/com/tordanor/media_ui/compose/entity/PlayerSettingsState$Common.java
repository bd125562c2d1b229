/*
 * A settings state that wraps a single previous PlayerSettingsState; equality, hash and toString
 * all derive only from that one field.
 */
package com.tordanor.media_ui.compose.entity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerSettingsState$Common extends PlayerSettingsState {
    public final PlayerSettingsState prevState;

    /**
     * prevState may be null, and both equals and hashCode accept that.
     */
    public PlayerSettingsState$Common(PlayerSettingsState playerSettingsState) {
        this.prevState = playerSettingsState;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerSettingsState$Common)) {
            return false;
        }
        PlayerSettingsState$Common common = (PlayerSettingsState$Common) obj;
        return Intrinsics.areEqual(this.prevState, common.prevState);
    }

    @Override
    public final int hashCode() {
        PlayerSettingsState playerSettingsState = this.prevState;
        // A null prevState hashes to 0, so two Common states that both have a null prevState are
        // equal and share a hash.
        if (playerSettingsState == null) {
            return 0;
        }
        return playerSettingsState.hashCode();
    }

    @Override
    public final java.lang.String toString() {
        return "Common(prevState=" + this.prevState + ")";
    }
}

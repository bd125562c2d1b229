/*
 * Immutable pair of persistent lists, channels and programsBlock, compared, hashed and printed by
 * the content of both.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

public final class MobileGridItem {
    public final PersistentList channels;
    public final PersistentList programsBlock;

    /**
     * Both lists must be non-null or construction fails; empty lists are accepted.
     */
    public MobileGridItem(PersistentList channels, PersistentList programsBlock) {
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(programsBlock, "programsBlock");
        this.channels = channels;
        this.programsBlock = programsBlock;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MobileGridItem)) {
            return false;
        }
        MobileGridItem mobileGridItem = (MobileGridItem) other;
        return Intrinsics.areEqual(this.channels, mobileGridItem.channels) && Intrinsics.areEqual(this.programsBlock, mobileGridItem.programsBlock);
    }

    /**
     * Computes programsBlock's hash + channels' hash * 31. Under the List contract an empty list
     * hashes to 1, so two empty lists give 1 + 1 * 31 = 32.
     */
    public final int hashCode() {
        return this.programsBlock.hashCode() + (this.channels.hashCode() * 31);
    }

    public final String toString() {
        return "MobileGridItem(channels=" + this.channels + ", programsBlock=" + this.programsBlock + ")";
    }
}

/*
 * Loaded state that carries a paging source and the grid data for it. Both are required, and
 * together they define equality, hashing and text form.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments;

import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class MobileEpgLoadingState$UIDataLoaded extends MobileEpgLoadingState {
    public final MobileGridItem gridItem;
    public final PagingSource source;

    /**
     * Arguments come source first, then gridItem. A null for either fails here, so the later
     * methods use both without null checks.
     */
    public MobileEpgLoadingState$UIDataLoaded(PagingSource source, MobileGridItem gridItem) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(gridItem, "gridItem");
        this.source = source;
        this.gridItem = gridItem;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MobileEpgLoadingState$UIDataLoaded)) {
            return false;
        }
        MobileEpgLoadingState$UIDataLoaded mobileEpgLoadingState$UIDataLoaded = (MobileEpgLoadingState$UIDataLoaded) other;
        return Intrinsics.areEqual(this.source, mobileEpgLoadingState$UIDataLoaded.source) && Intrinsics.areEqual(this.gridItem, mobileEpgLoadingState$UIDataLoaded.gridItem);
    }

    /**
     * Example: if source hashes to 2 and gridItem to 5, the result is 5 + 2 * 31 = 67.
     */
    public final int hashCode() {
        return this.gridItem.hashCode() + (this.source.hashCode() * 31);
    }

    public final String toString() {
        return "UIDataLoaded(source=" + this.source + ", gridItem=" + this.gridItem + ')';
    }
}

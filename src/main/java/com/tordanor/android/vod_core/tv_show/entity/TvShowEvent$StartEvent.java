/*
 * Bundles a raw List of categories, a raw Map of expected paging keys and a restore-position flag
 * into a TvShowEvent that is compared by value.
 */
package com.tordanor.android.vod_core.tv_show.entity;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowEvent$StartEvent extends TvShowEvent {
    public final List categories;
    public final Map pagingExpectedKeys;
    public final boolean isNeedRestorePosition;

    /**
     * Arguments arrive in the order keys, flag, categories, which is not the order the fields are
     * declared in.
     */
    public TvShowEvent$StartEvent(Map pagingExpectedKeys, boolean isNeedRestorePosition, List categories) {
        this.categories = categories;
        this.isNeedRestorePosition = isNeedRestorePosition;
        this.pagingExpectedKeys = pagingExpectedKeys;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TvShowEvent$StartEvent)) {
            return false;
        } else {
            TvShowEvent$StartEvent event = (TvShowEvent$StartEvent) obj;
            // Checks categories, then the flag, then the paging keys. Both references may be null
            // here.
            if (!Intrinsics.areEqual(this.categories, event.categories)) {
                return false;
            } else if (this.isNeedRestorePosition != event.isNeedRestorePosition) {
                return false;
            } else {
                return Intrinsics.areEqual(this.pagingExpectedKeys, event.pagingExpectedKeys);
            }
        }
    }

    /**
     * 1231 and 1237 are the values Boolean.hashCode gives for true and false. pagingExpectedKeys
     * is dereferenced directly, so hashCode needs it non-null even though equals accepts null.
     * Null categories, true, and a map hashing to 0 give 1231*31 = 38161.
     */
    public int hashCode() {
        int result = this.categories == null ? 0 : this.categories.hashCode();

        boolean restorePosition = this.isNeedRestorePosition;
        int restorePositionHash = restorePosition ? 1231 : 1237;
        return (result * 31 + restorePositionHash) * 31 + this.pagingExpectedKeys.hashCode();
    }
}

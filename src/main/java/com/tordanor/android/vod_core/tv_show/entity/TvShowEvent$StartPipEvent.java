/*
 * Holds the same three values as the start event (categories, expected paging keys and a
 * restore-position flag) but as its own TvShowEvent type. The class is final and equals tests
 * instanceof on it, so it never equals a start event with the same fields.
 */
package com.tordanor.android.vod_core.tv_show.entity;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowEvent$StartPipEvent extends TvShowEvent {
    public final List categories;
    public final Map pagingExpectedKeys;
    public final boolean isNeedRestorePosition;

    public TvShowEvent$StartPipEvent(Map pagingExpectedKeys, boolean isNeedRestorePosition, List categories) {
        this.categories = categories;
        this.isNeedRestorePosition = isNeedRestorePosition;
        this.pagingExpectedKeys = pagingExpectedKeys;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TvShowEvent$StartPipEvent)) {
            return false;
        } else {
            TvShowEvent$StartPipEvent event = (TvShowEvent$StartPipEvent) obj;
            // Same order as the start event: categories, flag, then keys, each compared
            // null-safely.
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
     * The flag hashes to 1231 or 1237, as in Boolean.hashCode. The keys map must be non-null here
     * because it is hashed without a check.
     */
    public int hashCode() {
        int result = this.categories == null ? 0 : this.categories.hashCode();

        boolean restorePosition = this.isNeedRestorePosition;
        int restorePositionHash = restorePosition ? 1231 : 1237;
        return (result * 31 + restorePositionHash) * 31 + this.pagingExpectedKeys.hashCode();
    }

}

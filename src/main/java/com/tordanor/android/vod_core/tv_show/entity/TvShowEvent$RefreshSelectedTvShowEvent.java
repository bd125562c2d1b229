/*
 * Pairs a newly selected TvShow with the previously selected one in a TvShowEvent, and compares
 * both fields with null-safe equality.
 */
package com.tordanor.android.vod_core.tv_show.entity;

import com.tordanor.android.base_core.domain.tv_show.TvShow;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowEvent$RefreshSelectedTvShowEvent extends TvShowEvent {
    public final TvShow newValue;
    public final TvShow oldValue;

    public TvShowEvent$RefreshSelectedTvShowEvent(TvShow newValue, TvShow oldValue) {
        this.newValue = newValue;
        this.oldValue = oldValue;
    }


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TvShowEvent$RefreshSelectedTvShowEvent)) {
            return false;
        } else {
            TvShowEvent$RefreshSelectedTvShowEvent event = (TvShowEvent$RefreshSelectedTvShowEvent) obj;
            // newValue is compared first, and oldValue is checked only when the new values match.
            if (!Intrinsics.areEqual(this.newValue, event.newValue)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.oldValue, event.oldValue);
            }
        }
    }

    public int hashCode() {
        // A null field counts as 0. If newValue hashes to 5 and oldValue is null, the result is
        // 5*31+0 = 155.
        int result = this.newValue == null ? 0 : this.newValue.hashCode();

        return result * 31 + (this.oldValue != null ? this.oldValue.hashCode() : 0);
    }
}

/*
 * Wraps a newly selected TvShowSeason in a TvShowEvent whose equality depends only on that season.
 */
package com.tordanor.android.vod_core.tv_show.entity;

import com.tordanor.android.base_core.domain.tv_show.TvShowSeason;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowEvent$RefreshSelectedSeasonEvent extends TvShowEvent {
    public final TvShowSeason value;

    public TvShowEvent$RefreshSelectedSeasonEvent(TvShowSeason value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TvShowEvent$RefreshSelectedSeasonEvent)) {
            return false;
        } else {
            TvShowEvent$RefreshSelectedSeasonEvent event = (TvShowEvent$RefreshSelectedSeasonEvent) obj;
            // Null-safe, so two events that both hold a null season are equal.
            return Intrinsics.areEqual(this.value, event.value);
        }
    }

    public int hashCode() {
        // A null season hashes to 0, which matches equals treating two nulls as equal.
        return this.value == null ? 0 : this.value.hashCode();
    }
}

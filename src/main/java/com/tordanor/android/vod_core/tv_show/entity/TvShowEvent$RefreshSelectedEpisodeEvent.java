/*
 * Carries the newly selected episode, the previously selected one and a PlayerItem as one
 * immutable TvShowEvent. Equality and hashing cover all three fields, and any of them may be null.
 */
package com.tordanor.android.vod_core.tv_show.entity;

import com.tordanor.android.base_core.domain.PlayerItem;
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowEvent$RefreshSelectedEpisodeEvent extends TvShowEvent {

    public final TvShowEpisode newEpisode;
    public final TvShowEpisode oldEpisode;
    public final PlayerItem basicPlayerItem;

    public TvShowEvent$RefreshSelectedEpisodeEvent(TvShowEpisode newEpisode, TvShowEpisode oldEpisode, PlayerItem basicPlayerItem) {
        this.newEpisode = newEpisode;
        this.oldEpisode = oldEpisode;
        this.basicPlayerItem = basicPlayerItem;
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first value.
     * Fields are checked in declaration order, and the first mismatch returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TvShowEvent$RefreshSelectedEpisodeEvent)) {
            return false;
        } else {
            TvShowEvent$RefreshSelectedEpisodeEvent event = (TvShowEvent$RefreshSelectedEpisodeEvent) obj;
            if (!Intrinsics.areEqual(this.newEpisode, event.newEpisode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.oldEpisode, event.oldEpisode)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.basicPlayerItem, event.basicPlayerItem);
            }
        }
    }

    /**
     * Folds the fields as result*31 + next, with a null field adding 0. Hashes 1, 2 and 3 give
     * (1*31+2)*31+3 = 1026.
     */
    public int hashCode() {
        int result = this.newEpisode == null ? 0 : this.newEpisode.hashCode();

        result *= 31;
        result += this.oldEpisode == null ? 0 : this.oldEpisode.hashCode();

        result *= 31;
        result += this.basicPlayerItem == null ? 0 : basicPlayerItem.hashCode();

        return result;
    }

}

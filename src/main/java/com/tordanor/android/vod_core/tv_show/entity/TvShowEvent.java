/*
 * Declares the abstract TvShowEvent base on BaseEvent and, as nested final classes, its event
 * kinds: selected episode, season and show refreshes, a start event and a pip start event. Each
 * kind holds public final fields set once in its constructor. Each compares those fields with
 * null-safe Intrinsics.areEqual and hashes them with a 31-multiplier fold. Because every kind is
 * final and tests instanceof on its own class, events of different kinds never compare equal.
 * getNavItem is fixed for the whole hierarchy.
 */
package com.tordanor.android.vod_core.tv_show.entity;

import com.tordanor.android.base_core.domain.PlayerItem;
import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode;
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import com.tordanor.android.base_core.domain.BaseEvent;
import com.tordanor.android.base_core.domain.NavigationItems;

public abstract class TvShowEvent extends BaseEvent {

    /**
     * Final, so no subclass can supply a navigation item, and every TvShowEvent reports null.
     */
    @Override
    public final NavigationItems getNavItem() {
        return null;
    }

    /**
     * Carries the new and previous episode plus a PlayerItem. equals and hashCode accept null in
     * any of the three.
     */
    public static final class RefreshSelectedEpisodeEvent extends TvShowEvent {

        public final TvShowEpisode newEpisode;
        public final TvShowEpisode oldEpisode;
        public final PlayerItem basicPlayerItem;

        public RefreshSelectedEpisodeEvent(TvShowEpisode newEpisode, TvShowEpisode oldEpisode, PlayerItem basicPlayerItem) {
            this.newEpisode = newEpisode;
            this.oldEpisode = oldEpisode;
            this.basicPlayerItem = basicPlayerItem;
        }

        /**
         * Compares newEpisode, oldEpisode, then basicPlayerItem, and returns false at the first
         * mismatch.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof RefreshSelectedEpisodeEvent)) {
                return false;
            } else {
                RefreshSelectedEpisodeEvent event = (RefreshSelectedEpisodeEvent) obj;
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
         * Hashes 1, 2 and 3 fold to (1*31+2)*31+3 = 1026. A null field adds 0.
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

    /**
     * Season-change event whose equality and hash depend only on value.
     */
    public static final class RefreshSelectedSeasonEvent extends TvShowEvent {
        public final TvShowSeason value;

        public RefreshSelectedSeasonEvent(TvShowSeason value) {
            this.value = value;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof RefreshSelectedSeasonEvent)) {
                return false;
            } else {
                RefreshSelectedSeasonEvent event = (RefreshSelectedSeasonEvent) obj;
                // Two events holding null seasons compare equal.
                return Intrinsics.areEqual(this.value, event.value);
            }
        }

        public int hashCode() {
            // A null season hashes to 0, consistent with equals.
            return this.value == null ? 0 : this.value.hashCode();
        }
    }

    /**
     * Pairs the new and old TvShow. Two events are equal only when both pairs match.
     */
    public static final class RefreshSelectedTvShowEvent extends TvShowEvent {
        public final TvShow newValue;
        public final TvShow oldValue;

        public RefreshSelectedTvShowEvent(TvShow newValue, TvShow oldValue) {
            this.newValue = newValue;
            this.oldValue = oldValue;
        }


        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof RefreshSelectedTvShowEvent)) {
                return false;
            } else {
                RefreshSelectedTvShowEvent event = (RefreshSelectedTvShowEvent) obj;
                // oldValue is checked only after newValue matches.
                if (!Intrinsics.areEqual(this.newValue, event.newValue)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.oldValue, event.oldValue);
                }
            }
        }

        public int hashCode() {
            // With newValue hashing to 5 and oldValue null, the result is 5*31 = 155.
            int result = this.newValue == null ? 0 : this.newValue.hashCode();

            return result * 31 + (this.oldValue != null ? this.oldValue.hashCode() : 0);
        }
    }

    /**
     * Start parameters: a raw category List, a raw Map of expected paging keys and a
     * restore-position flag.
     */
    public static final class StartEvent extends TvShowEvent {
        public final List categories;
        public final Map pagingExpectedKeys;
        public final boolean isNeedRestorePosition;

        /**
         * Parameters come in the order keys, flag, categories, unlike the field order.
         */
        public StartEvent(Map pagingExpectedKeys, boolean isNeedRestorePosition, List categories) {
            this.categories = categories;
            this.isNeedRestorePosition = isNeedRestorePosition;
            this.pagingExpectedKeys = pagingExpectedKeys;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof StartEvent)) {
                return false;
            } else {
                StartEvent event = (StartEvent) obj;
                // Compares categories, then the flag, then the keys. Both references may be null
                // for equals.
                if (!Intrinsics.areEqual(this.categories, event.categories)) {
                    return false;
                } else if (this.isNeedRestorePosition != event.isNeedRestorePosition) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.pagingExpectedKeys, event.pagingExpectedKeys);
                }
            }
        }

        public int hashCode() {
            // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
            // pagingExpectedKeys is dereferenced directly, so it must be non-null here. Null
            // categories, true, and a map hashing to 0 give 1231*31 = 38161.
            int result = this.categories == null ? 0 : this.categories.hashCode();

            boolean restorePosition = this.isNeedRestorePosition;
            int restorePositionHash = restorePosition ? 1231 : 1237;
            return (result * 31 + restorePositionHash) * 31 + this.pagingExpectedKeys.hashCode();
        }
    }

    /**
     * Same fields as StartEvent but its own final type, so a StartEvent never equals a
     * StartPipEvent.
     */
    public static final class StartPipEvent extends TvShowEvent {
        public final List categories;
        public final Map pagingExpectedKeys;
        public final boolean isNeedRestorePosition;

        public StartPipEvent(Map pagingExpectedKeys, boolean isNeedRestorePosition, List categories) {
            this.categories = categories;
            this.isNeedRestorePosition = isNeedRestorePosition;
            this.pagingExpectedKeys = pagingExpectedKeys;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof StartPipEvent)) {
                return false;
            } else {
                StartPipEvent event = (StartPipEvent) obj;
                // Categories, flag, then keys, with the first mismatch returning false.
                if (!Intrinsics.areEqual(this.categories, event.categories)) {
                    return false;
                } else if (this.isNeedRestorePosition != event.isNeedRestorePosition) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.pagingExpectedKeys, event.pagingExpectedKeys);
                }
            }
        }

        public int hashCode() {
            // Same fold as StartEvent, and the keys map again needs to be non-null.
            int result = this.categories == null ? 0 : this.categories.hashCode();

            boolean restorePosition = this.isNeedRestorePosition;
            int restorePositionHash = restorePosition ? 1231 : 1237;
            return (result * 31 + restorePositionHash) * 31 + this.pagingExpectedKeys.hashCode();
        }

    }
}

/*
 * Immutable record of one channel's programs within a time interval. It holds the channel's index
 * and id and flags for loaded programs, geo-blocking, locking and payment. Equality, hashing and
 * text form use all eight fields, so two records match only when every field matches.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments;

import com.tordanor.android.epg_ui.presentation.program_guide.epg.TimeIntervalParams;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

public final class MobileEpgProgramsForInterval {
    public final int channelId;
    public final int channelIndex;
    public final boolean isGeoBlocked;
    public final boolean isLocked;
    public final boolean isPaid;
    public final boolean isProgramsLoaded;
    public final TimeIntervalParams intervalItem;
    public final PersistentList programs;

    /**
     * programs and intervalItem must be non-null or construction fails; the ints and flags are
     * accepted without checks.
     */
    public MobileEpgProgramsForInterval(PersistentList programs, TimeIntervalParams intervalItem, int channelIndex, boolean isProgramsLoaded, boolean isGeoBlocked, boolean isLocked, int channelId, boolean isPaid) {
        Intrinsics.checkNotNullParameter(programs, "programs");
        Intrinsics.checkNotNullParameter(intervalItem, "intervalItem");
        this.programs = programs;
        this.intervalItem = intervalItem;
        this.channelIndex = channelIndex;
        this.isProgramsLoaded = isProgramsLoaded;
        this.isGeoBlocked = isGeoBlocked;
        this.isLocked = isLocked;
        this.channelId = channelId;
        this.isPaid = isPaid;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MobileEpgProgramsForInterval)) {
            return false;
        }
        MobileEpgProgramsForInterval mobileEpgProgramsForInterval = (MobileEpgProgramsForInterval) other;
        // The comparison starts with programs and intervalItem and stops at the first field that
        // does not match.
        return Intrinsics.areEqual(this.programs, mobileEpgProgramsForInterval.programs) && Intrinsics.areEqual(this.intervalItem, mobileEpgProgramsForInterval.intervalItem) && this.channelIndex == mobileEpgProgramsForInterval.channelIndex && this.isProgramsLoaded == mobileEpgProgramsForInterval.isProgramsLoaded && this.isGeoBlocked == mobileEpgProgramsForInterval.isGeoBlocked && this.isLocked == mobileEpgProgramsForInterval.isLocked && this.channelId == mobileEpgProgramsForInterval.channelId && this.isPaid == mobileEpgProgramsForInterval.isPaid;
    }

    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field. A true flag adds
        // 1231 and a false one adds 1237, as Boolean.hashCode does. Example: if the first two
        // parts give S, channelIndex is 0 and isProgramsLoaded is true, the value after that flag
        // is (S * 31 + 0) * 31 + 1231.
        return ((((((((((((this.intervalItem.hashCode() + (this.programs.hashCode() * 31)) * 31) + this.channelIndex) * 31) + (this.isProgramsLoaded ? 1231 : 1237)) * 31) + (this.isGeoBlocked ? 1231 : 1237)) * 31) + (this.isLocked ? 1231 : 1237)) * 31) + this.channelId) * 31) + (this.isPaid ? 1231 : 1237);
    }

    public final String toString() {
        return "MobileEpgProgramsForInterval(programs=" + this.programs + ", intervalItem=" + this.intervalItem + ", channelIndex=" + this.channelIndex + ", isProgramsLoaded=" + this.isProgramsLoaded + ", isGeoBlocked=" + this.isGeoBlocked + ", isLocked=" + this.isLocked + ", channelId=" + this.channelId + ", isPaid=" + this.isPaid + ')';
    }
}

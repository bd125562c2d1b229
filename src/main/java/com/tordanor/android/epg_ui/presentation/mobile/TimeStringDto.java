/*
 * Describes a formatted time: flags for whether it is today, tomorrow or live, the current time as
 * a long and the ready-made string. Equality and hashing cover all five fields.
 */
package com.tordanor.android.epg_ui.presentation.mobile;

import kotlin.jvm.internal.Intrinsics;

public final class TimeStringDto {
    public final boolean isToday;
    public final boolean isTomorrow;
    public final boolean isLive;
    public final long currentTime;
    public final String timeString;

    public TimeStringDto(boolean isToday, boolean isTomorrow, boolean isLive, long currentTime, String timeString) {
        // Only timeString is checked; the other fields are primitives and cannot be null.
        Intrinsics.checkNotNullParameter(timeString, "timeString");
        this.isToday = isToday;
        this.isTomorrow = isTomorrow;
        this.isLive = isLive;
        this.currentTime = currentTime;
        this.timeString = timeString;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeStringDto)) {
            return false;
        }
        TimeStringDto dto = (TimeStringDto) other;
        if (this.isToday != dto.isToday) {
            return false;
        }
        if (this.isTomorrow != dto.isTomorrow) {
            return false;
        }
        if (this.isLive != dto.isLive) {
            return false;
        }
        // The time is compared exactly, so two values that differ by a single unit are unequal.
        if (this.currentTime != dto.currentTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeString, dto.timeString)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each flag contributes 1231 or 1237 as Boolean.hashCode does; for example, isToday true
        // and isTomorrow false start with 1231*31+1237 = 39398 before isLive and currentTime are
        // folded in.
        int result = (((((this.isToday ? 1231 : 1237) * 31) + (this.isTomorrow ? 1231 : 1237)) * 31) + (this.isLive ? 1231 : 1237)) * 31 + Long.hashCode(this.currentTime);
        result = (31 * result) + this.timeString.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TimeStringDto(isToday=" + this.isToday + ", isTomorrow=" + this.isTomorrow + ", isLive=" + this.isLive + ", currentTime=" + this.currentTime + ", timeString=" + this.timeString + ')';
    }
}

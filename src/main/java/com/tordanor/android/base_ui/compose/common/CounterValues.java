/*
 * Immutable holder for one countdown reading: four non-null display strings for days, hours,
 * minutes and seconds, plus started, ended and under-100-days flags. Equality, hashing and
 * toString all cover all seven fields, so two readings with the same text and flags are equal and
 * land in the same hash bucket.
 */
package com.tordanor.android.base_ui.compose.common;

import kotlin.jvm.internal.Intrinsics;

public final class CounterValues {
    public final String days;
    public final String hours;
    public final boolean isEnded;
    public final boolean isLessThan100days;
    public final boolean isStarted;
    public final String minutes;
    public final String seconds;

    /**
     * The four strings are checked first, so construction throws if any of them is null, and the
     * flags are taken as given.
     */
    public CounterValues(String days, String hours, String minutes, String seconds, boolean isStarted, boolean isEnded, boolean isLessThan100days) {
        Intrinsics.checkNotNullParameter(days, "days");
        Intrinsics.checkNotNullParameter(hours, "hours");
        Intrinsics.checkNotNullParameter(minutes, "minutes");
        Intrinsics.checkNotNullParameter(seconds, "seconds");
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.isStarted = isStarted;
        this.isEnded = isEnded;
        this.isLessThan100days = isLessThan100days;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CounterValues)) {
            return false;
        }
        CounterValues counterValues = (CounterValues) obj;
        // Strings are compared by value and flags directly; a difference in any one of the seven
        // fields makes the readings unequal.
        if (!Intrinsics.areEqual(this.days, counterValues.days) || !Intrinsics.areEqual(this.hours, counterValues.hours) || !Intrinsics.areEqual(this.minutes, counterValues.minutes) || !Intrinsics.areEqual(this.seconds, counterValues.seconds) || this.isStarted != counterValues.isStarted || this.isEnded != counterValues.isEnded || this.isLessThan100days != counterValues.isLessThan100days) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in declaration order and multiplies by 31 at each step. Each
        // flag adds 1231 when true and 1237 when false, the same constants Boolean.hashCode uses,
        // so equal objects always give equal hashes.
        int stringsHash = (((this.days.hashCode() * 31 + this.hours.hashCode()) * 31 + this.minutes.hashCode()) * 31 + this.seconds.hashCode()) * 31;
        int lessThan100daysHash = 1231;
        int partialHash = (((stringsHash + (this.isStarted ? 1231 : 1237)) * 31) + (this.isEnded ? 1231 : 1237)) * 31;
        // The last flag is added without a further multiply by 31, which keeps the same folding
        // pattern as the fields before it.
        if (!this.isLessThan100days) {
            lessThan100daysHash = 1237;
        }
        return partialHash + lessThan100daysHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CounterValues(days=");
        sb.append(this.days);
        sb.append(", hours=");
        sb.append(this.hours);
        sb.append(", minutes=");
        sb.append(this.minutes);
        sb.append(", seconds=");
        sb.append(this.seconds);
        sb.append(", isStarted=");
        sb.append(this.isStarted);
        sb.append(", isEnded=");
        sb.append(this.isEnded);
        sb.append(", isLessThan100days=");
        return sb.append(this.isLessThan100days).append(")").toString();
    }
}

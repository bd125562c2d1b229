/*
 * Describes one group of timeline entries: its inclusive x pixel span, its value span, the
 * positions of its entries in the hour list, and its group number. roundToPx creates these, and
 * this constructor always sets isStub to false.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.LongRange;

public final class TimeIntervalParams {
    public final IntRange globalIndexRange;
    public final int index;
    public final boolean isStub;
    public final LongRange timeRange;
    public final IntRange xRange;

    public TimeIntervalParams(IntRange xRange, LongRange timeRange, IntRange globalIndexRange, int index) {
        this.xRange = xRange;
        this.isStub = false;
        this.timeRange = timeRange;
        this.globalIndexRange = globalIndexRange;
        this.index = index;
    }

    /**
     * The ranges compare by value through their equals, so two params built from the same group
     * are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeIntervalParams)) {
            return false;
        }
        TimeIntervalParams timeIntervalParams = (TimeIntervalParams) obj;
        if (!Intrinsics.areEqual(this.xRange, timeIntervalParams.xRange)) {
            return false;
        }
        if (this.isStub != timeIntervalParams.isStub) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeRange, timeIntervalParams.timeRange)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.globalIndexRange, timeIntervalParams.globalIndexRange)) {
            return false;
        }
        return this.index == timeIntervalParams.index;
    }

    /**
     * Chains the five fields with multiplier 31. isStub contributes 1231 or 1237, as
     * Boolean.hashCode does, and index is added last with no multiply.
     */
    @Override
    public final int hashCode() {
        return ((this.globalIndexRange.hashCode() + ((this.timeRange.hashCode() + ((((this.xRange.hashCode() * 31) + (this.isStub ? 1231 : 1237)) * 31)) * 31)) * 31) + this.index);
    }

    /**
     * Prints the fields in declaration order of the class's equals, with isStub second.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TimeIntervalParams(xRange=");
        sb.append(this.xRange);
        sb.append(", isStub=");
        sb.append(this.isStub);
        sb.append(", timeRange=");
        sb.append(this.timeRange);
        sb.append(", globalIndexRange=");
        sb.append(this.globalIndexRange);
        sb.append(", index=");
        return sb.append(this.index).append(")").toString();
    }
}

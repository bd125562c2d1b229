/*
 * Holds the guide's sizes in whole pixels, plus the list of TimeIntervalParams that splits the
 * hour values into groups of four. ProgramGuideDimensionsKt.roundToPx builds it from the dp sizes
 * and a Density. Besides the rounded dp fields, it carries oneMinuteWidthPx and minClickSize,
 * which have no dp counterpart. Like the dp class, it is an immutable value type whose equals,
 * hashCode and toString go through the same eleven fields in constructor order.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

public final class ProgramGuidePxDimensions {
    public final int channelHeight;
    public final int channelWidth;
    public final int currentTimeWidth;
    public final int defaultPaddingForChannelsAndPrograms;
    /**
     * Rounded from a fixed 48 dp in roundToPx, not from any ProgramGuideDimensions field.
     */
    public final int minClickSize;
    /**
     * Whole pixels per minute, computed as timelineHourWidth*2/120. Integer division rounds down,
     * so it becomes 0 when the hour width is under 60 px, e.g. 59*2/120 = 0.
     */
    public final int oneMinuteWidthPx;
    public final int specialForTimeLine;
    public final int timelineHeight;
    public final int timelineHourWidth;
    /**
     * One entry per group of four hour values, in the order of the hour list. The x spans tile
     * from channelWidth onwards.
     */
    public final PersistentList<TimeIntervalParams> timeLinePositionRanges;
    public final int totalTimeLineWidth;

    public ProgramGuidePxDimensions(int timelineHourWidth, int timelineHeight, int channelWidth, int channelHeight, int currentTimeWidth, int totalTimeLineWidth, PersistentList<TimeIntervalParams> timeLinePositionRanges, int defaultPaddingForChannelsAndPrograms, int oneMinuteWidthPx, int minClickSize, int specialForTimeLine) {
        // Only the list is checked. A null list fails here rather than later in hashCode, which
        // calls the list's hashCode directly.
        Intrinsics.checkNotNullParameter(timeLinePositionRanges, "timeLinePositionRanges");
        this.timelineHourWidth = timelineHourWidth;
        this.timelineHeight = timelineHeight;
        this.channelWidth = channelWidth;
        this.channelHeight = channelHeight;
        this.currentTimeWidth = currentTimeWidth;
        this.totalTimeLineWidth = totalTimeLineWidth;
        this.timeLinePositionRanges = timeLinePositionRanges;
        this.defaultPaddingForChannelsAndPrograms = defaultPaddingForChannelsAndPrograms;
        this.oneMinuteWidthPx = oneMinuteWidthPx;
        this.minClickSize = minClickSize;
        this.specialForTimeLine = specialForTimeLine;
    }

    /**
     * Int fields compare with ==, and the list goes through Intrinsics.areEqual, which uses the
     * list's own equals. Two instances with equal interval contents are therefore equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgramGuidePxDimensions)) {
            return false;
        }
        ProgramGuidePxDimensions programGuidePxDimensions = (ProgramGuidePxDimensions) obj;
        if (this.timelineHourWidth != programGuidePxDimensions.timelineHourWidth) {
            return false;
        }
        if (this.timelineHeight != programGuidePxDimensions.timelineHeight) {
            return false;
        }
        if (this.channelWidth != programGuidePxDimensions.channelWidth) {
            return false;
        }
        if (this.channelHeight != programGuidePxDimensions.channelHeight) {
            return false;
        }
        if (this.currentTimeWidth != programGuidePxDimensions.currentTimeWidth) {
            return false;
        }
        if (this.totalTimeLineWidth != programGuidePxDimensions.totalTimeLineWidth) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeLinePositionRanges, programGuidePxDimensions.timeLinePositionRanges)) {
            return false;
        }
        if (this.defaultPaddingForChannelsAndPrograms != programGuidePxDimensions.defaultPaddingForChannelsAndPrograms) {
            return false;
        }
        if (this.oneMinuteWidthPx != programGuidePxDimensions.oneMinuteWidthPx) {
            return false;
        }
        if (this.minClickSize != programGuidePxDimensions.minClickSize) {
            return false;
        }
        return this.specialForTimeLine == programGuidePxDimensions.specialForTimeLine;
    }

    /**
     * A 31-multiplier chain over all eleven fields in constructor order, with the list
     * contributing its own hashCode; int overflow wraps. Example: if every int field is 0 and the
     * list's hash is h, the result is h*31^4.
     */
    @Override
    public final int hashCode() {
        return ((((((((((((((((this.timelineHourWidth * 31) + this.timelineHeight) * 31) + this.channelWidth) * 31) + this.channelHeight) * 31) + this.currentTimeWidth) * 31) + this.totalTimeLineWidth) * 31) + this.timeLinePositionRanges.hashCode()) * 31) + this.defaultPaddingForChannelsAndPrograms) * 31 + this.oneMinuteWidthPx) * 31 + this.minClickSize) * 31 + this.specialForTimeLine;
    }

    /**
     * Prints every field as name=value in constructor order, with the list shown through its own
     * toString.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProgramGuidePxDimensions(timelineHourWidth=");
        sb.append(this.timelineHourWidth);
        sb.append(", timelineHeight=");
        sb.append(this.timelineHeight);
        sb.append(", channelWidth=");
        sb.append(this.channelWidth);
        sb.append(", channelHeight=");
        sb.append(this.channelHeight);
        sb.append(", currentTimeWidth=");
        sb.append(this.currentTimeWidth);
        sb.append(", totalTimeLineWidth=");
        sb.append(this.totalTimeLineWidth);
        sb.append(", timeLinePositionRanges=");
        sb.append(this.timeLinePositionRanges);
        sb.append(", defaultPaddingForChannelsAndPrograms=");
        sb.append(this.defaultPaddingForChannelsAndPrograms);
        sb.append(", oneMinuteWidthPx=");
        sb.append(this.oneMinuteWidthPx);
        sb.append(", minClickSize=");
        sb.append(this.minClickSize);
        sb.append(", specialForTimeLine=");
        return sb.append(this.specialForTimeLine).append(")").toString();
    }
}

/*
 * Holds the program guide's sizes as density-independent floats, the input that
 * ProgramGuideDimensionsKt.roundToPx turns into whole pixels. It is an immutable value type. Every
 * field is final and set once by the eight-argument constructor, and the six-argument one
 * delegates to it. equals, hashCode and toString all cover the same eight fields, so two instances
 * with the same numbers are interchangeable as keys or state.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;


public final class ProgramGuideDimensions {
    /**
     * All eight sizes are in dp and none is checked, so zero or negative values pass unchanged
     * into the pixel conversion.
     */
    public final float channelHeight;
    public final float channelWidth;
    public final float currentTimeWidth;
    public final float defaultPaddingForChannelsAndPrograms;
    public final float timelineHeight;
    public final float timelineHourWidth;
    public final float totalTimeLineWidth;
    public final float specialForTimeLine;

    /**
     * Shorthand for the full constructor with defaultPaddingForChannelsAndPrograms and
     * specialForTimeLine both set to 0; ProgramGuideDefaults relies on this.
     */
    public ProgramGuideDimensions(float timelineHourWidth, float timelineHeight, float channelWidth, float channelHeight, float currentTimeWidth, float totalTimeLineWidth) {
        this(timelineHourWidth, timelineHeight, channelWidth, channelHeight, currentTimeWidth, totalTimeLineWidth, 0, 0);
    }

    public ProgramGuideDimensions(float timelineHourWidth, float timelineHeight, float channelWidth, float channelHeight, float currentTimeWidth, float totalTimeLineWidth, float defaultPaddingForChannelsAndPrograms, float specialForTimeLine) {
        this.timelineHourWidth = timelineHourWidth;
        this.timelineHeight = timelineHeight;
        this.channelWidth = channelWidth;
        this.channelHeight = channelHeight;
        this.currentTimeWidth = currentTimeWidth;
        this.totalTimeLineWidth = totalTimeLineWidth;
        this.defaultPaddingForChannelsAndPrograms = defaultPaddingForChannelsAndPrograms;
        this.specialForTimeLine = specialForTimeLine;
    }

    /**
     * Compares each field with Float.compare rather than ==, so NaN equals NaN and 0.0 differs
     * from -0.0. This matches the bit-based hashCode, so equal objects always get equal hashes.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProgramGuideDimensions)) {
            return false;
        }
        ProgramGuideDimensions programGuideDimensions = (ProgramGuideDimensions) o;
        if (Float.compare(this.timelineHourWidth, programGuideDimensions.timelineHourWidth) != 0) {
            return false;
        }
        if (Float.compare(this.timelineHeight, programGuideDimensions.timelineHeight) != 0) {
            return false;
        }
        if (Float.compare(this.channelWidth, programGuideDimensions.channelWidth) != 0) {
            return false;
        }
        if (Float.compare(this.channelHeight, programGuideDimensions.channelHeight) != 0) {
            return false;
        }
        if (Float.compare(this.currentTimeWidth, programGuideDimensions.currentTimeWidth) != 0) {
            return false;
        }
        if (Float.compare(this.totalTimeLineWidth, programGuideDimensions.totalTimeLineWidth) != 0) {
            return false;
        }
        if (Float.compare(this.defaultPaddingForChannelsAndPrograms, programGuideDimensions.defaultPaddingForChannelsAndPrograms) != 0) {
            return false;
        }
        return Float.compare(this.specialForTimeLine, programGuideDimensions.specialForTimeLine) == 0;
    }

    /**
     * Each step computes acc = (acc + bits) * 31. It starts from timelineHourWidth's bits times
     * 31, and specialForTimeLine's bits are added last with no final multiply. Example: if
     * timelineHourWidth has bits b and every other field is 0.0, the result is b*31^7, wrapping on
     * int overflow.
     */
    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.specialForTimeLine) + hash(this.defaultPaddingForChannelsAndPrograms, hash(this.totalTimeLineWidth, hash(this.currentTimeWidth, hash(this.channelHeight, hash(this.channelWidth, hash(this.timelineHeight, Float.floatToIntBits(this.timelineHourWidth) * 31, 31), 31), 31), 31), 31), 31);
    }

    /**
     * Each value is printed with a ".dp" suffix after Java's float text, so 128 shows as 128.0.dp.
     */
    @Override
    public final String toString() {
        String timelineHourWidthText = this.timelineHourWidth + ".dp";
        String timelineHeightText = this.timelineHeight + ".dp";
        String channelWidthText = this.channelWidth + ".dp";
        String channelHeightText = this.channelHeight + ".dp";
        String currentTimeWidthText = this.currentTimeWidth + ".dp";
        String totalTimeLineWidthText = this.totalTimeLineWidth + ".dp";
        String paddingText = this.defaultPaddingForChannelsAndPrograms + ".dp";
        String specialForTimeLineText = this.specialForTimeLine + ".dp";
        return "ProgramGuideDimensions(timelineHourWidth=" + timelineHourWidthText + ", timelineHeight=" + timelineHeightText + ", channelWidth=" + channelWidthText
                + ", channelHeight=" + channelHeightText + ", currentTimeWidth=" + currentTimeWidthText + ", totalTimeLineWidth=" + totalTimeLineWidthText
                + ", defaultPaddingForChannelsAndPrograms=" + paddingText + ", specialForTimeLine=" + specialForTimeLineText + ")";
    }

    /** One step of the data-class hash: (acc + the value's hash) * factor. */
    private static int hash(float value, int acc, int factor) {
        // Because the multiply comes after the add, each field's bits are scaled by every later
        // factor. The caller nests the calls so that the earliest field ends up scaled the most.
        return (acc + Float.floatToIntBits(value)) * factor;
    }
}

package com.tordanor.android.epg_ui.presentation.program_guide.epg;

import androidx.camera.core.impl.Config$_CC;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.FontScaling$_CC;

/**
 * Guide sizes in dp. Each float holds a raw Dp value, so equality and text go through the Dp
 * helpers rather than plain float handling.
 */
public final class ProgramGuideDimensions {
    public final float channelHeight;
    public final float channelWidth;
    public final float currentTimeWidth;
    public final float defaultPaddingForChannelsAndPrograms;
    public final float timelineHeight;
    public final float timelineHourWidth;
    public final float totalTimeLineWidth;
    public final float specialForTimeLine;

    /**
     * Short form: padding and specialForTimeLine both become 0 dp.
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

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProgramGuideDimensions)) {
            return false;
        }
        ProgramGuideDimensions programGuideDimensions = (ProgramGuideDimensions) o;
        // Every size must match under Dp equality for two instances to be equal.
        if (!Dp.equals_impl0(this.timelineHourWidth, programGuideDimensions.timelineHourWidth)) {
            return false;
        }
        if (!Dp.equals_impl0(this.timelineHeight, programGuideDimensions.timelineHeight)) {
            return false;
        }
        if (!Dp.equals_impl0(this.channelWidth, programGuideDimensions.channelWidth)) {
            return false;
        }
        if (!Dp.equals_impl0(this.channelHeight, programGuideDimensions.channelHeight)) {
            return false;
        }
        if (!Dp.equals_impl0(this.currentTimeWidth, programGuideDimensions.currentTimeWidth)) {
            return false;
        }
        if (!Dp.equals_impl0(this.totalTimeLineWidth, programGuideDimensions.totalTimeLineWidth)) {
            return false;
        }
        if (!Dp.equals_impl0(this.defaultPaddingForChannelsAndPrograms, programGuideDimensions.defaultPaddingForChannelsAndPrograms)) {
            return false;
        }
        return Dp.equals_impl0(this.specialForTimeLine, programGuideDimensions.specialForTimeLine);
    }

    @Override
    public final int hashCode() {
        // Combines the same eight fields that equals compares, with multiplier 31. A field added
        // to one method must also go into the other.
        return Float.floatToIntBits(this.specialForTimeLine) + Config$_CC.m(this.defaultPaddingForChannelsAndPrograms, Config$_CC.m(this.totalTimeLineWidth, Config$_CC.m(this.currentTimeWidth, Config$_CC.m(this.channelHeight, Config$_CC.m(this.channelWidth, Config$_CC.m(this.timelineHeight, Float.floatToIntBits(this.timelineHourWidth) * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Each size is formatted as a Dp before the values are joined into the data-class style
        // text.
        String timelineHourWidthText = Dp.toString_impl(this.timelineHourWidth);
        String timelineHeightText = Dp.toString_impl(this.timelineHeight);
        String channelWidthText = Dp.toString_impl(this.channelWidth);
        String channelHeightText = Dp.toString_impl(this.channelHeight);
        String currentTimeWidthText = Dp.toString_impl(this.currentTimeWidth);
        String totalTimeLineWidthText = Dp.toString_impl(this.totalTimeLineWidth);
        String paddingText = Dp.toString_impl(this.defaultPaddingForChannelsAndPrograms);
        String specialForTimeLineText = Dp.toString_impl(this.specialForTimeLine);
        StringBuilder builder = FontScaling$_CC.m("ProgramGuideDimensions(timelineHourWidth=", timelineHourWidthText, ", timelineHeight=", timelineHeightText, ", channelWidth=");
        FontScaling$_CC.m_2(builder, channelWidthText, ", channelHeight=", channelHeightText, ", currentTimeWidth=");
        FontScaling$_CC.m_2(builder, currentTimeWidthText, ", totalTimeLineWidth=", totalTimeLineWidthText, ", defaultPaddingForChannelsAndPrograms=");
        return FontScaling$_CC.m(builder, paddingText, ", specialForTimeLine=", specialForTimeLineText, ")");
    }
}

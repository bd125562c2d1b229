/*
 * Builds one shared ProgramGuideDimensions when the class loads: hour width 128, timeline height
 * 32, channel cells 64 by 64, current-time width 2.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;

public abstract class ProgramGuideDefaults {
    public static final ProgramGuideDimensions dimensions;

    static {
        float channelSize = 64;
        dimensions = new ProgramGuideDimensions(
            64 * 2,
            32,
            channelSize,
            channelSize,
            2,
            0
        );
    }
}

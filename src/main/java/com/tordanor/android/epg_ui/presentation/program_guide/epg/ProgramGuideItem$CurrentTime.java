/*
 * Guide item for the current-time marker, placed by a fractional hour value.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;

public final class ProgramGuideItem$CurrentTime implements ProgramGuideItem {
    public final float hour;

    public ProgramGuideItem$CurrentTime(float hour) {
        this.hour = hour;
    }
}

/*
 * Guide item for a timeline span between two fractional hour values, start and end.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;

public final class ProgramGuideItem$Timeline implements ProgramGuideItem {
    public final float endHour;
    public final float startHour;

    public ProgramGuideItem$Timeline(float startHour, float endHour) {
        this.startHour = startHour;
        this.endHour = endHour;
    }
}

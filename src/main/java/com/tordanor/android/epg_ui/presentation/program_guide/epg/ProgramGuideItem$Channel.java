/*
 * Guide item for one channel row, identified only by its integer index.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;

public final class ProgramGuideItem$Channel implements ProgramGuideItem {
    public final int index;

    public ProgramGuideItem$Channel(int index) {
        this.index = index;
    }
}

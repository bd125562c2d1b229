/*
 * Guide item for a program block, placed by a row index and a float horizontal start.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;

public final class ProgramGuideItem$ProgramBlock implements ProgramGuideItem {
    public final float startX;
    public final int verticalIndex;

    public ProgramGuideItem$ProgramBlock(int verticalIndex, float startX) {
        this.verticalIndex = verticalIndex;
        this.startX = startX;
    }
}

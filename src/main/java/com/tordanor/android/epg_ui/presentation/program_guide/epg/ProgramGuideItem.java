package com.tordanor.android.epg_ui.presentation.program_guide.epg;

/**
 * Marker for the kinds of cell placed in the program guide layout.
 */
public interface ProgramGuideItem {}

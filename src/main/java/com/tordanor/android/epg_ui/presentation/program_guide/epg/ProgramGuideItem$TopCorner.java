/*
 * Guide item with no fields, marking the top corner cell.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;

public final class ProgramGuideItem$TopCorner implements ProgramGuideItem {}

package com.tordanor.android.epg_ui.presentation.program_guide.epg;

import com.tordanor.android.base_ui.compose.minabox.MinaBoxPositionProvider;

/**
 * Adds no members. It only narrows MinaBoxPositionProvider to the program guide.
 */
public interface ProgramGuidePositionProvider extends MinaBoxPositionProvider {}

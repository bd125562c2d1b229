/*
 * Adds nothing to MinaBoxPositionProvider beyond a guide-specific type name.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;

import eu.wewox.minabox.MinaBoxPositionProvider;

public interface ProgramGuidePositionProvider extends MinaBoxPositionProvider {}

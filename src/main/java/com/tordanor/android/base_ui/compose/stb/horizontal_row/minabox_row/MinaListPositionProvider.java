package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row;

import eu.wewox.minabox.MinaBoxPositionProvider;

/**
 * Adds no members. It only narrows MinaBoxPositionProvider to the MinaList row.
 */
public interface MinaListPositionProvider extends MinaBoxPositionProvider {}

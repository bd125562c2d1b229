/*
 * Creates two separate DefaultStyle instances: one for normal placement and one for when other
 * items should be hidden.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list;

import coil.ImageLoaders;

public final class GridPlacementStyle$DefaultStyle extends GridPlacementStyle {
    public static final GridPlacementStyle$DefaultStyle INSTANCE;
    public static final GridPlacementStyle$DefaultStyle INSTANCE_HIDE_OTHER;

    static {
        GridPlacementStyle$DefaultStyle style = new GridPlacementStyle$DefaultStyle();
        INSTANCE = style;
        // A second, separate instance of the same class.
        style = new GridPlacementStyle$DefaultStyle();
        INSTANCE_HIDE_OTHER = style;
    }
}

/*
 * Holds the top content padding, a mutable map of placement info, a list holding the last
 * placeables snapshot, and the current placement style. The map and list start empty.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class PositionsProvider {
    public final int contentPaddingTop;
    public final LinkedHashMap placeableInfoMap;
    public final ArrayList lastPlaceablesSnapShot;
    /**
     * Stays null until something assigns it.
     */
    public GridPlacementStyle currentPlacementStyle;

    public PositionsProvider(int contentPaddingTop) {
        this.contentPaddingTop = contentPaddingTop;
        this.placeableInfoMap = new LinkedHashMap();
        this.lastPlaceablesSnapShot = new ArrayList();
    }
}

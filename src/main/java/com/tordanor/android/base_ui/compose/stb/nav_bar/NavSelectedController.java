/*
 * Holds the position and width of the selection marker under the nav bar in a Compose snapshot
 * state that the UI can observe. Callers pass the item's x offset and width, and the controller
 * stores a marker centred on the item.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.MutableState;

public final class NavSelectedController {
    public final MutableState<NavSelectedData> _xPosition;
    /**
     * Same state object as _xPosition; it starts at x 0, width 0, not hidden.
     */
    public final MutableState<NavSelectedData> xPosition;

    public NavSelectedController() {
        MutableState<NavSelectedData> xPositionState = SnapshotStateKt.mutableStateOf(new NavSelectedData(0.0f, 0.0f, false), SnapshotStateKt.structuralEqualityPolicy());
        this._xPosition = xPositionState;
        this.xPosition = xPositionState;
    }

    public final void updateXPosition(float x, float parentWidth, boolean isNeedHide) {
        // A zero x is ignored and leaves the last stored marker in place.
        if (x != 0.0f) {
            // Example: parentWidth 100 gives width 84.94 and x (100 - 84.94) / 2 + x = 7.53 + x.
            float baseIconSize = (float) (parentWidth * 0.8494d);
            this._xPosition.setValue(new NavSelectedData((parentWidth - baseIconSize) / 2 + x, baseIconSize, isNeedHide));
        }
    }
}

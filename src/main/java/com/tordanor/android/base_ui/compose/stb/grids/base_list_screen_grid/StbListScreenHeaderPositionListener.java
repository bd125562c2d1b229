/*
 * Holds a header's PositionValues in Compose state and records its height once: updateHeight
 * applies only its first call and ignores later ones, keeping the current isNeedShow flag. The
 * state starts at height 0 with isNeedShow false, and with structural equality, writing an equal
 * value is not treated as a change.
 */
package com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.MutableState;

public final class StbListScreenHeaderPositionListener {
    public final MutableState<PositionValues> _state;
    public final MutableState<PositionValues> state;
    public boolean isHeightSet;

    public StbListScreenHeaderPositionListener() {
        this._state = SnapshotStateKt.mutableStateOf(new PositionValues(0, false), SnapshotStateKt.structuralEqualityPolicy());
        this.state = this._state;
    }

    public final void updateHeight(int height) {
        if (!this.isHeightSet) {
            this.isHeightSet = true;
            PositionValues value = this.state.getValue();
            boolean isNeedShow = value.isNeedShow;
            this._state.setValue(new PositionValues(height, isNeedShow));
        }
    }
}

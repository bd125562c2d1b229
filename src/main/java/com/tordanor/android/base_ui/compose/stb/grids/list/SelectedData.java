/*
 * Immutable snapshot of the list selection: the selected position, the placement style chosen for
 * it, the previous position and the scroll action that produced it. LazyLayoutState stores it in
 * state that uses structural equality, so storing a value that equals the current one does not
 * count as a change.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list;

import com.tordanor.android.base_ui.compose.stb.base_rows.ScrollAction;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedData {
    public final int position;
    public final GridPlacementStyle gridPlacementStyle;
    public final int prevSelectedPosition;
    public final ScrollAction lastScrollAction;

    public SelectedData(int position, GridPlacementStyle gridPlacementStyle, int prevSelectedPosition, ScrollAction lastScrollAction) {
        this.position = position;
        this.gridPlacementStyle = gridPlacementStyle;
        this.prevSelectedPosition = prevSelectedPosition;
        this.lastScrollAction = lastScrollAction;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SelectedData)) return false;

        SelectedData that = (SelectedData) other;
        if (this.position != that.position) return false;
        if (!Intrinsics.areEqual(this.gridPlacementStyle, that.gridPlacementStyle)) return false;
        if (this.prevSelectedPosition != that.prevSelectedPosition) return false;
        // The actions are compared with ScrollAction's own equals.
        return Intrinsics.areEqual(this.lastScrollAction, that.lastScrollAction);
    }

    @Override
    public final int hashCode() {
        // Folds position, style, previous position and action in field order, multiplying by 31 at
        // each step.
        int result = this.position;
        result = 31 * result + this.gridPlacementStyle.hashCode();
        result = 31 * result + this.prevSelectedPosition;
        result = 31 * result + this.lastScrollAction.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "SelectedData(position=" + this.position + ", gridPlacementStyle=" + this.gridPlacementStyle + ", prevSelectedPosition=" + this.prevSelectedPosition +
                ", lastScrollAction=" + this.lastScrollAction + ')';
    }
}

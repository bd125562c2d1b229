/*
 * Immutable snapshot of a list screen's selection: the selected grid index, an optional focus
 * helper, an optional item id, a counter and a wait flag. StbBaseListScreenStateListener builds a
 * new instance on each accepted selection and publishes it through a state flow, filling frequency
 * from its rapid-selection counter. While isNeedWaitIndex is true, that listener drops selections
 * of any other index.
 */
package com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid;

import com.tordanor.android.base_ui.compose.common.entity.FocusHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ListScreenState {
    public final int currentSelectedGridIndex;
    public final FocusHelper focusHelper;
    public final Integer selectedItemId;
    public final int frequency;
    public final boolean isNeedWaitIndex;

    public ListScreenState(int currentSelectedGridIndex, FocusHelper focusHelper, Integer selectedItemId, int frequency, boolean isNeedWaitIndex) {
        this.currentSelectedGridIndex = currentSelectedGridIndex;
        this.focusHelper = focusHelper;
        this.selectedItemId = selectedItemId;
        this.frequency = frequency;
        this.isNeedWaitIndex = isNeedWaitIndex;
    }

    public int hashCode() {
        int result = this.currentSelectedGridIndex;
        int partial = result * 31;
        FocusHelper helper = this.focusHelper;
        // A null focus helper or item id contributes 0, which fits equals, where
        // Intrinsics.areEqual counts two nulls as equal.
        result = (partial + (helper == null ? 0 : helper.hashCode())) * 31;
        Integer itemId = this.selectedItemId;
        // Each field is added and then multiplied by 31 in declaration order, with the boolean
        // weighted 1231 or 1237 as in Boolean.hashCode.
        return ((result + (itemId == null ? 0 : itemId.hashCode())) * 31 + this.frequency) * 31 + (this.isNeedWaitIndex ? 1231 : 1237);
    }

    public String toString() {
        return "ListScreenState(currentSelectedGridIndex=" + this.currentSelectedGridIndex + ", focusHelper=" + this.focusHelper + ", selectedItemId=" + this.selectedItemId + ", frequency=" + this.frequency + ", isNeedWaitIndex=" + this.isNeedWaitIndex + ')';
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ListScreenState)) {
            return false;
        } else if (this.currentSelectedGridIndex != ((ListScreenState)other).currentSelectedGridIndex) {
            return false;
        } else if (!Intrinsics.areEqual(this.focusHelper, ((ListScreenState)other).focusHelper)) {
            return false;
        } else if (!Intrinsics.areEqual(this.selectedItemId, ((ListScreenState)other).selectedItemId)) {
            return false;
        } else if (this.frequency != ((ListScreenState)other).frequency) {
            return false;
        } else {
            return this.isNeedWaitIndex == ((ListScreenState)other).isNeedWaitIndex;
        }
    }
}

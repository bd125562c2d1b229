/*
 * Immutable value pairing a left offset and a width, both treated as Dp values, so tab positions
 * compare, hash and print by value.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose;

import androidx.compose.ui.unit.Dp;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class TabPosition {
    public final float left;
    public final float width;

    public TabPosition(float left, float width) {
        this.left = left;
        this.width = width;
    }

    /**
     * Mixes the raw float bits as width + 31 * left, so swapping the two values usually changes
     * the hash.
     */
    public final int hashCode() {
        return Float.floatToIntBits(this.width) + (Float.floatToIntBits(this.left) * 31);
    }

    public final String toString() {
        return StbVodComponentsKt$$ExternalSyntheticOutline0.m("TabPosition(left=", Dp.toString_impl(this.left), ", width=", Dp.toString_impl(this.width), ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabPosition)) {
            return false;
        }
        TabPosition tabPosition = (TabPosition) obj;
        // Both fields must match under Dp equality; width is only compared once left has matched.
        return Dp.equals_impl0(this.left, tabPosition.left) && Dp.equals_impl0(this.width, tabPosition.width);
    }
}

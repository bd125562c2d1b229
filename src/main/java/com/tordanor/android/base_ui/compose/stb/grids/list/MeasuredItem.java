/*
 * Value record of one measured list entry: its index, the placeables produced for it, its Y
 * position and its measured height, with equality and hashing over all four.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MeasuredItem {
    public final int index;
    public final List placeables;
    public final int yPosition;
    public final int measuredHeight;

    /**
     * The argument order differs from the field order: placeables comes before index.
     */
    public MeasuredItem(List placeables, int index, int yPosition, int measuredHeight) {
        this.index = index;
        this.placeables = placeables;
        this.yPosition = yPosition;
        this.measuredHeight = measuredHeight;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order index, placeables, yPosition, measuredHeight, multiplying
        // by 31 at each step, over the same fields that equals compares.
        return (((this.index * 31 + this.placeables.hashCode()) * 31 + this.yPosition) * 31 + this.measuredHeight);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MeasuredItem)) return false;

        MeasuredItem that = (MeasuredItem) other;
        if (this.index != that.index) return false;
        if (!Intrinsics.areEqual(this.placeables, that.placeables)) return false;
        if (this.yPosition != that.yPosition) return false;
        return this.measuredHeight == that.measuredHeight;
    }

    @Override
    public final String toString() {
        return "MeasuredItem(index=" + this.index + ", placeables=" + this.placeables + ", yPosition=" + this.yPosition + ", measuredHeight=" + this.measuredHeight + ')';
    }
}

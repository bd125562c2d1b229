/*
 * Describes sizes for a column layout as float values that toString tags as dp. It holds a nested
 * MinaColumnGridDimensionsParams, start and end padding, and the width and height of a top item
 * and a middle item. Only the grid params and the two heights come from the constructor. Floats
 * are compared with Float.compare and hashed with Float.floatToIntBits, so each value matches by
 * its bit pattern rather than by ==.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import kotlin.jvm.internal.Intrinsics;

public final class MinaColumnDimensions {
    public final float endPadding;
    public final MinaColumnGridDimensionsParams gridDimensionsParams;
    public final float middleItemHeight;
    public final float middleItemWidth;
    public final float startPadding;
    public final float topItemHeight;
    public final float topItemWidth;

    /**
     * Arguments are taken in the order grid params, topItemHeight, middleItemHeight. The grid
     * params are not null-checked, so a null value is stored and hashCode would then throw
     * NullPointerException.
     */
    public MinaColumnDimensions(MinaColumnGridDimensionsParams gridDimensionsParams, float topItemHeight, float middleItemHeight) {
        this.gridDimensionsParams = gridDimensionsParams;
        // Paddings and item widths are always zero; only the heights are configurable
        this.startPadding = 0;
        this.endPadding = 0;
        this.topItemWidth = 0;
        this.topItemHeight = topItemHeight;
        this.middleItemWidth = 0;
        this.middleItemHeight = middleItemHeight;
    }

    @Override
    public final int hashCode() {
        // floatToIntBits keeps the hash in line with Float.compare in equals: 0.0f and -0.0f
        // differ in both, and NaN matches NaN in both.
        return (((((((((((this.gridDimensionsParams.hashCode() * 31) + Float.floatToIntBits(this.startPadding)) * 31) + Float.floatToIntBits(this.endPadding)) * 31) + Float.floatToIntBits(this.topItemWidth)) * 31) + Float.floatToIntBits(this.topItemHeight)) * 31) + Float.floatToIntBits(this.middleItemWidth)) * 31) + Float.floatToIntBits(this.middleItemHeight);
    }

    @Override
    public final String toString() {
        // Each float is printed with ".dp" appended; a topItemHeight of 48.0f appears as
        // "topItemHeight=48.0.dp".
        return "MinaColumnDimensions(gridDimensionsParams=" + this.gridDimensionsParams + ", startPadding=" + (this.startPadding + ".dp") + ", endPadding=" + (this.endPadding + ".dp") + ", topItemWidth=" + (this.topItemWidth + ".dp") + ", topItemHeight=" + (this.topItemHeight + ".dp") + ", middleItemWidth=" + (this.middleItemWidth + ".dp") + ", middleItemHeight=" + (this.middleItemHeight + ".dp") + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MinaColumnDimensions) || !Intrinsics.areEqual(this.gridDimensionsParams, ((MinaColumnDimensions) other).gridDimensionsParams) || !(Float.compare(this.startPadding, ((MinaColumnDimensions) other).startPadding) == 0) || !(Float.compare(this.endPadding, ((MinaColumnDimensions) other).endPadding) == 0) || !(Float.compare(this.topItemWidth, ((MinaColumnDimensions) other).topItemWidth) == 0) || !(Float.compare(this.topItemHeight, ((MinaColumnDimensions) other).topItemHeight) == 0) || !(Float.compare(this.middleItemWidth, ((MinaColumnDimensions) other).middleItemWidth) == 0) || !(Float.compare(this.middleItemHeight, ((MinaColumnDimensions) other).middleItemHeight) == 0)) {
            return false;
        }
        return true;
    }
}

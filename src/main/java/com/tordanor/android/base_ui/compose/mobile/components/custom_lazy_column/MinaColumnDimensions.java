package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import androidx.compose.ui.unit.Dp;

import kotlin.jvm.internal.Intrinsics;

/**
 * Column sizes in Dp, stored as raw floats: grid parameters plus a top and a middle item height.
 */
public final class MinaColumnDimensions {
    public final float endPadding;
    public final MinaColumnGridDimensionsParams gridDimensionsParams;
    public final float middleItemHeight;
    public final float middleItemWidth;
    public final float startPadding;
    public final float topItemHeight;
    public final float topItemWidth;

    /**
     * gridDimensionsParams is stored unchecked, but hashCode calls its hashCode, so it must be
     * non-null.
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

    /**
     * Hashes raw float bits in field order. Widths and paddings are always 0, so only the grid and
     * the two heights change the result.
     */
    @Override
    public final int hashCode() {
        return (((((((((((this.gridDimensionsParams.hashCode() * 31) + Float.floatToIntBits(this.startPadding)) * 31) + Float.floatToIntBits(this.endPadding)) * 31) + Float.floatToIntBits(this.topItemWidth)) * 31) + Float.floatToIntBits(this.topItemHeight)) * 31) + Float.floatToIntBits(this.middleItemWidth)) * 31) + Float.floatToIntBits(this.middleItemHeight);
    }

    @Override
    public final String toString() {
        return "MinaColumnDimensions(gridDimensionsParams=" + this.gridDimensionsParams + ", startPadding=" + Dp.toString_impl(this.startPadding) + ", endPadding=" + Dp.toString_impl(this.endPadding) + ", topItemWidth=" + Dp.toString_impl(this.topItemWidth) + ", topItemHeight=" + Dp.toString_impl(this.topItemHeight) + ", middleItemWidth=" + Dp.toString_impl(this.middleItemWidth) + ", middleItemHeight=" + Dp.toString_impl(this.middleItemHeight) + ")";
    }

    /**
     * Compares the grid with areEqual and each size with Dp equality, in the same order hashCode
     * uses.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MinaColumnDimensions) || !Intrinsics.areEqual(this.gridDimensionsParams, ((MinaColumnDimensions) other).gridDimensionsParams) || !Dp.equals_impl0(this.startPadding, ((MinaColumnDimensions) other).startPadding) || !Dp.equals_impl0(this.endPadding, ((MinaColumnDimensions) other).endPadding) || !Dp.equals_impl0(this.topItemWidth, ((MinaColumnDimensions) other).topItemWidth) || !Dp.equals_impl0(this.topItemHeight, ((MinaColumnDimensions) other).topItemHeight) || !Dp.equals_impl0(this.middleItemWidth, ((MinaColumnDimensions) other).middleItemWidth) || !Dp.equals_impl0(this.middleItemHeight, ((MinaColumnDimensions) other).middleItemHeight)) {
            return false;
        }
        return true;
    }
}

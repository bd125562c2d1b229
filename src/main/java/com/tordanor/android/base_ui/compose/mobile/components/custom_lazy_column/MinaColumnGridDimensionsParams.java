package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import androidx.compose.ui.unit.Dp;

/**
 * Grid sizes in Dp, stored as raw floats, plus an item count per line. Nothing is range-checked,
 * so zero or negative values are kept, as the all-zero MinaColumnDefaults shows.
 */
public final class MinaColumnGridDimensionsParams {
    public final float endStartPadding;
    public final int itemsPerLine;
    public final float itemHeight;
    public final float itemWidth;
    public final float paddingBetweenItems;
    public final float paddingBetweenLines;

    /**
     * Argument order differs from field declaration order. Callers pass itemWidth, itemHeight,
     * paddingBetweenLines, itemsPerLine, paddingBetweenItems, then endStartPadding.
     */
    public MinaColumnGridDimensionsParams(float itemWidth, float itemHeight, float paddingBetweenLines, int itemsPerLine, float paddingBetweenItems, float endStartPadding) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.paddingBetweenLines = paddingBetweenLines;
        this.itemsPerLine = itemsPerLine;
        this.paddingBetweenItems = paddingBetweenItems;
        this.endStartPadding = endStartPadding;
    }

    /**
     * Follows constructor order and mixes itemsPerLine in as a plain int between the float bits.
     */
    @Override
    public final int hashCode() {
        return (((((((((Float.floatToIntBits(this.itemWidth) * 31) + Float.floatToIntBits(this.itemHeight)) * 31) + Float.floatToIntBits(this.paddingBetweenLines)) * 31) + this.itemsPerLine) * 31) + Float.floatToIntBits(this.paddingBetweenItems)) * 31) + Float.floatToIntBits(this.endStartPadding);
    }

    @Override
    public final String toString() {
        return "MinaColumnGridDimensionsParams(itemWidth=" + Dp.toString_impl(this.itemWidth) + ", itemHeight=" + Dp.toString_impl(this.itemHeight) + ", paddingBetweenLines=" + Dp.toString_impl(this.paddingBetweenLines) + ", itemsPerLine=" + this.itemsPerLine + ", paddingBetweenItems=" + Dp.toString_impl(this.paddingBetweenItems) + ", endStartPadding=" + Dp.toString_impl(this.endStartPadding) + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MinaColumnGridDimensionsParams) || !Dp.equals_impl0(this.itemWidth, ((MinaColumnGridDimensionsParams) other).itemWidth) || !Dp.equals_impl0(this.itemHeight, ((MinaColumnGridDimensionsParams) other).itemHeight) || !Dp.equals_impl0(this.paddingBetweenLines, ((MinaColumnGridDimensionsParams) other).paddingBetweenLines) || this.itemsPerLine != ((MinaColumnGridDimensionsParams) other).itemsPerLine || !Dp.equals_impl0(this.paddingBetweenItems, ((MinaColumnGridDimensionsParams) other).paddingBetweenItems) || !Dp.equals_impl0(this.endStartPadding, ((MinaColumnGridDimensionsParams) other).endStartPadding)) {
            return false;
        }
        return true;
    }
}

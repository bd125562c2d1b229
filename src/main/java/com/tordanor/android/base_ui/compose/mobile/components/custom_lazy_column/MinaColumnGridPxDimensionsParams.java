/*
 * Integer counterpart of MinaColumnGridDimensionsParams, with the same six field names and
 * constructor order but every field an int. Its toString adds no unit suffix. Equality is a plain
 * comparison of every field, and the hash is a multiply-by-31 chain over them in constructor
 * order.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

public final class MinaColumnGridPxDimensionsParams {
    public final int endStartPadding;
    public final int itemHeight;
    public final int itemWidth;
    public final int itemsPerLine;
    public final int paddingBetweenItems;
    public final int paddingBetweenLines;

    /**
     * All six parameters are ints, so passing them in the wrong order compiles silently and only
     * shows up as wrong values.
     */
    public MinaColumnGridPxDimensionsParams(int itemWidth, int itemHeight, int paddingBetweenLines, int itemsPerLine, int paddingBetweenItems, int endStartPadding) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.paddingBetweenLines = paddingBetweenLines;
        this.itemsPerLine = itemsPerLine;
        this.paddingBetweenItems = paddingBetweenItems;
        this.endStartPadding = endStartPadding;
    }

    @Override
    public final int hashCode() {
        // Worked example: all fields zero hash to 0. An itemWidth of 1 with everything else zero
        // is multiplied by 31 five times, giving 28629151. Large values wrap on int overflow.
        return (((((((((this.itemWidth * 31) + this.itemHeight) * 31) + this.paddingBetweenLines) * 31) + this.itemsPerLine) * 31) + this.paddingBetweenItems) * 31) + this.endStartPadding;
    }

    @Override
    public final String toString() {
        return "MinaColumnGridPxDimensionsParams(itemWidth=" + this.itemWidth + ", itemHeight=" + this.itemHeight + ", paddingBetweenLines=" + this.paddingBetweenLines + ", itemsPerLine=" + this.itemsPerLine + ", paddingBetweenItems=" + this.paddingBetweenItems + ", endStartPadding=" + this.endStartPadding + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MinaColumnGridPxDimensionsParams) || this.itemWidth != ((MinaColumnGridPxDimensionsParams) other).itemWidth || this.itemHeight != ((MinaColumnGridPxDimensionsParams) other).itemHeight || this.paddingBetweenLines != ((MinaColumnGridPxDimensionsParams) other).paddingBetweenLines || this.itemsPerLine != ((MinaColumnGridPxDimensionsParams) other).itemsPerLine || this.paddingBetweenItems != ((MinaColumnGridPxDimensionsParams) other).paddingBetweenItems || this.endStartPadding != ((MinaColumnGridPxDimensionsParams) other).endStartPadding) {
            return false;
        }
        return true;
    }
}

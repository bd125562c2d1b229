/*
 * Holds six grid parameters: item width and height, the gaps between lines and between items, and
 * an end/start padding, all as floats, plus the int itemsPerLine. It is an immutable value. The
 * floats are compared with Float.compare and hashed by bit pattern, and toString tags each float
 * with ".dp" but leaves itemsPerLine bare.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

public final class MinaColumnGridDimensionsParams {
    public final float endStartPadding;
    public final int itemsPerLine;
    public final float itemHeight;
    public final float itemWidth;
    public final float paddingBetweenItems;
    public final float paddingBetweenLines;

    /**
     * The constructor order (itemWidth, itemHeight, paddingBetweenLines, itemsPerLine,
     * paddingBetweenItems, endStartPadding) differs from the field declaration order. Five
     * arguments share the float type, so swapping any two of them still compiles.
     */
    public MinaColumnGridDimensionsParams(float itemWidth, float itemHeight, float paddingBetweenLines, int itemsPerLine, float paddingBetweenItems, float endStartPadding) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.paddingBetweenLines = paddingBetweenLines;
        this.itemsPerLine = itemsPerLine;
        this.paddingBetweenItems = paddingBetweenItems;
        this.endStartPadding = endStartPadding;
    }

    @Override
    public final int hashCode() {
        // itemsPerLine enters the hash as its plain int value, while each float goes through
        // floatToIntBits.
        return (((((((((Float.floatToIntBits(this.itemWidth) * 31) + Float.floatToIntBits(this.itemHeight)) * 31) + Float.floatToIntBits(this.paddingBetweenLines)) * 31) + this.itemsPerLine) * 31) + Float.floatToIntBits(this.paddingBetweenItems)) * 31) + Float.floatToIntBits(this.endStartPadding);
    }

    @Override
    public final String toString() {
        return "MinaColumnGridDimensionsParams(itemWidth=" + (this.itemWidth + ".dp") + ", itemHeight=" + (this.itemHeight + ".dp") + ", paddingBetweenLines=" + (this.paddingBetweenLines + ".dp") + ", itemsPerLine=" + this.itemsPerLine + ", paddingBetweenItems=" + (this.paddingBetweenItems + ".dp") + ", endStartPadding=" + (this.endStartPadding + ".dp") + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, unlike the == used for
        // itemsPerLine.
        if (!(other instanceof MinaColumnGridDimensionsParams) || !(Float.compare(this.itemWidth, ((MinaColumnGridDimensionsParams) other).itemWidth) == 0) || !(Float.compare(this.itemHeight, ((MinaColumnGridDimensionsParams) other).itemHeight) == 0) || !(Float.compare(this.paddingBetweenLines, ((MinaColumnGridDimensionsParams) other).paddingBetweenLines) == 0) || this.itemsPerLine != ((MinaColumnGridDimensionsParams) other).itemsPerLine || !(Float.compare(this.paddingBetweenItems, ((MinaColumnGridDimensionsParams) other).paddingBetweenItems) == 0) || !(Float.compare(this.endStartPadding, ((MinaColumnGridDimensionsParams) other).endStartPadding) == 0)) {
            return false;
        }
        return true;
    }
}

/*
 * Holds five packed Compose color values as an immutable value object. Equality checks each of the
 * five longs with Color.equals_impl0, the hash chains ULong.hashCode_impl of each in declaration
 * order with the multiply-by-31 pattern, and toString renders each with Color.toString_impl. Two
 * instances built from the same five longs are therefore equal and hash alike.
 */
package com.tordanor.android.base_ui.compose.mobile.components.colors;

import androidx.compose.ui.graphics.Color;

import kotlin.ULong;

public final class NoNamedDefaultColors {
    /**
     * Each field stores the raw packed long of a Compose Color, not a Color object, which is why
     * equals, hashCode and toString go through the Color and ULong helpers instead of plain long
     * operations.
     */
    public final long color;
    public final long color2;
    public final long color3;
    public final long color4;
    public final long color5;

    public NoNamedDefaultColors(long color, long color2, long color3, long color4, long color5) {
        this.color = color;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.color5 = color5;
    }

    /**
     * Only color and color2 have these accessors; color3, color4 and color5 are read through their
     * public fields.
     */
    public final long getColor_0d7_KjU() {
        return this.color;
    }

    public final long getColor2_0d7_KjU() {
        return this.color2;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies in int arithmetic, so overflow wraps silently. Reordering the
        // fields changes the hash values but not which objects are equal.
        return (((((((ULong.hashCode_impl(this.color) * 31) + ULong.hashCode_impl(this.color2)) * 31) + ULong.hashCode_impl(this.color3)) * 31) + ULong.hashCode_impl(this.color4)) * 31) + ULong.hashCode_impl(this.color5);
    }

    @Override
    public final String toString() {
        return "NoNamedDefaultColors(color=" + Color.toString_impl(this.color) + ", color2=" + Color.toString_impl(this.color2) + ", color3=" + Color.toString_impl(this.color3) + ", color4=" + Color.toString_impl(this.color4) + ", color5=" + Color.toString_impl(this.color5) + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoNamedDefaultColors) || !Color.equals_impl0(this.color, ((NoNamedDefaultColors) other).color) || !Color.equals_impl0(this.color2, ((NoNamedDefaultColors) other).color2) || !Color.equals_impl0(this.color3, ((NoNamedDefaultColors) other).color3) || !Color.equals_impl0(this.color4, ((NoNamedDefaultColors) other).color4) || !Color.equals_impl0(this.color5, ((NoNamedDefaultColors) other).color5)) {
            return false;
        }
        return true;
    }
}

/*
 * Holds ten Compose colors as raw packed long values and gives them value semantics. Color is a
 * Kotlin inline class, so each field is the unboxed long, and equals, hashCode and toString call
 * the static Color and ULong helpers instead of methods on objects. Two instances are equal
 * exactly when all ten longs match bit for bit.
 */
package com.tordanor.android.base_ui.compose.mobile.components.colors;

import androidx.compose.ui.graphics.Color;

import kotlin.ULong;

public final class AdditionalColors {
    /**
     * Stored unboxed; no range or color-space check is made on any of the ten values.
     */
    public final long color;
    public final long color2;
    public final long color3;
    public final long color4;
    public final long color5;
    public final long color6;
    public final long color7;
    public final long color8;
    public final long color9;
    public final long color10;

    public AdditionalColors(long color, long color2, long color3, long color4, long color5, long color6, long color7, long color8, long color9, long color10) {
        this.color = color;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.color5 = color5;
        this.color6 = color6;
        this.color7 = color7;
        this.color8 = color8;
        this.color9 = color9;
        this.color10 = color10;
    }

    @Override
    public int hashCode() {
        // ULong.hashCode_impl folds the 64 bits to an int as (int)(v ^ (v >>> 32)), like
        // Long.hashCode, so a raw value of 5 hashes to 5; each later step computes next + result *
        // 31 in field order, wrapping on overflow.
        int result = ULong.hashCode_impl(this.color);
        result = ULong.hashCode_impl(this.color2) + result * 31;
        result = ULong.hashCode_impl(this.color3) + result * 31;
        result = ULong.hashCode_impl(this.color4) + result * 31;
        result = ULong.hashCode_impl(this.color5) + result * 31;
        result = ULong.hashCode_impl(this.color6) + result * 31;
        result = ULong.hashCode_impl(this.color7) + result * 31;
        result = ULong.hashCode_impl(this.color8) + result * 31;
        result = ULong.hashCode_impl(this.color9) + result * 31;
        return ULong.hashCode_impl(this.color10) + result * 31;
    }

    @Override
    public String toString() {
        // Color.toString_impl renders each raw long as a readable color description instead of
        // printing the bare number.
        return "AdditionalColors(color=" + Color.toString_impl(this.color) + ", color2=" + Color.toString_impl(this.color2) + ", color3=" + Color.toString_impl(this.color3) + ", color4=" + Color.toString_impl(this.color4) + ", color5=" + Color.toString_impl(this.color5) + ", color6=" + Color.toString_impl(this.color6) + ", color7=" + Color.toString_impl(this.color7) + ", color8=" + Color.toString_impl(this.color8) + ", color9=" + Color.toString_impl(this.color9) + ", color10=" + Color.toString_impl(this.color10) + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AdditionalColors)) {
            return false;
        } else {
            AdditionalColors colors = (AdditionalColors)other;
            // Color.equals_impl0 compares the two raw longs directly, so colors match only when
            // every bit matches; the chain stops at the first differing field, in the same order
            // hashCode folds them.
            if (!Color.equals_impl0(this.color, colors.color)) {
                return false;
            } else if (!Color.equals_impl0(this.color2, colors.color2)) {
                return false;
            } else if (!Color.equals_impl0(this.color3, colors.color3)) {
                return false;
            } else if (!Color.equals_impl0(this.color4, colors.color4)) {
                return false;
            } else if (!Color.equals_impl0(this.color5, colors.color5)) {
                return false;
            } else if (!Color.equals_impl0(this.color6, colors.color6)) {
                return false;
            } else if (!Color.equals_impl0(this.color7, colors.color7)) {
                return false;
            } else if (!Color.equals_impl0(this.color8, colors.color8)) {
                return false;
            } else if (!Color.equals_impl0(this.color9, colors.color9)) {
                return false;
            } else {
                return Color.equals_impl0(this.color10, colors.color10);
            }
        }
    }
}

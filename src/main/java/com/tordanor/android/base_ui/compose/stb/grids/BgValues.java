/*
 * Holds a color packed into a long and a corner radius stored as a raw float, using Compose's
 * Color and Dp helpers so the primitives print as a color and as a dp value.
 */
package com.tordanor.android.base_ui.compose.stb.grids;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import kotlin.ULong;

public final class BgValues {
    public final long color;
    public final float radius;

    public BgValues(long color, float radius) {
        this.color = color;
        this.radius = radius;
    }

    public int hashCode() {
        // The packed color is hashed as an unsigned long and the radius by its float bits, then
        // the two are combined with multiplier 31.
        int result = ULong.hashCode_impl(this.color);
        return result * 31 + Float.floatToIntBits(this.radius);
    }

    public String toString() {
        return "BgValues(color=" + Color.toString_impl(this.color) + ", radius=" + Dp.toString_impl(this.radius) + ')';
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BgValues)) {
            return false;
        } else if (!Color.equals_impl0(this.color, ((BgValues)other).color)) {
            return false;
        } else {
            return Dp.equals_impl0(this.radius, ((BgValues)other).radius);
        }
    }
}

/*
 * Pairs a start and end Compose color as raw longs, with equality that requires both to match and
 * a hash of hash(start) * 31 + hash(end).
 */
package com.tordanor.android.base_ui.compose.mobile.components.colors;

import androidx.compose.ui.graphics.Color;

import kotlin.ULong;

public final class DefaultGradientColors {
    public final long startColor;
    public final long endColor;

    @Override
    public int hashCode() {
        // Order matters: raw values 1 and 2 hash to 1 * 31 + 2 = 33, while the reversed pair gives
        // 2 * 31 + 1 = 63, so swapping start and end normally changes the hash.
        int result = ULong.hashCode_impl(this.startColor);
        return ULong.hashCode_impl(this.endColor) + result * 31;
    }

    @Override
    public String toString() {
        return "DefaultGradientColors(startColor=" + Color.toString_impl(this.startColor) + ", endColor=" + Color.toString_impl(this.endColor) + ')';
    }

    public DefaultGradientColors(long startColor, long endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DefaultGradientColors)) {
            return false;
        } else {
            DefaultGradientColors colors = (DefaultGradientColors)other;
            if (!Color.equals_impl0(this.startColor, colors.startColor)) {
                return false;
            } else {
                return Color.equals_impl0(this.endColor, colors.endColor);
            }
        }
    }
}

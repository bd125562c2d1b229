/*
 * Value holder for five Compose colors kept as raw longs, built by one mask-driven constructor
 * that can replace pressed, hover and disabled with default_ and derive onDisabled from disabled.
 * equals, hashCode and toString cover all five fields in declaration order.
 */
package com.tordanor.android.base_ui.compose.mobile.components.colors;

import androidx.compose.ui.graphics.Color;

import kotlin.ULong;

public final class DefaultColors {
    public final long default_;
    public final long pressed;
    public final long hover;
    public final long disabled;
    public final long onDisabled;

    @Override
    public int hashCode() {
        int result = ULong.hashCode_impl(this.default_);
        result = ULong.hashCode_impl(this.pressed) + result * 31;
        result = ULong.hashCode_impl(this.hover) + result * 31;
        result = ULong.hashCode_impl(this.disabled) + result * 31;
        return ULong.hashCode_impl(this.onDisabled) + result * 31;
    }

    @Override
    public String toString() {
        return "DefaultColors(default=" + Color.toString_impl(this.default_) + ", pressed=" + Color.toString_impl(this.pressed) + ", hover=" + Color.toString_impl(this.hover) + ", disabled=" + Color.toString_impl(this.disabled) + ", onDisabled=" + Color.toString_impl(this.onDisabled) + ')';
    }

    // Bits set in defaultsMask make the matching color fall back to default_ (onDisabled to disabled).
    public DefaultColors(long default_, long pressed, long hover, long disabled, int defaultsMask) {
        // Bit 1 is not read, and default_ itself is always taken as passed.
        if ((defaultsMask & 2) != 0) {
            pressed = default_;
        }

        if ((defaultsMask & 4) != 0) {
            hover = default_;
        }

        // This replacement must run before onDisabled is derived: with defaultsMask 24 (8 | 16)
        // onDisabled copies the already replaced disabled and so ends up equal to default_.
        if ((defaultsMask & 8) != 0) {
            disabled = default_;
        }

        // No argument supplies onDisabled, so with bit 16 clear it is 0L; with mask 16 alone it
        // copies the disabled argument unchanged.
        long onDisabled = (defaultsMask & 16) != 0 ? disabled : 0L;
        this.default_ = default_;
        this.pressed = pressed;
        this.hover = hover;
        this.disabled = disabled;
        this.onDisabled = onDisabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DefaultColors)) {
            return false;
        } else {
            DefaultColors colors = (DefaultColors)other;
            // Compared as raw longs, stopping at the first differing field.
            if (!Color.equals_impl0(this.default_, colors.default_)) {
                return false;
            } else if (!Color.equals_impl0(this.pressed, colors.pressed)) {
                return false;
            } else if (!Color.equals_impl0(this.hover, colors.hover)) {
                return false;
            } else if (!Color.equals_impl0(this.disabled, colors.disabled)) {
                return false;
            } else {
                return Color.equals_impl0(this.onDisabled, colors.onDisabled);
            }
        }
    }
}

/*
 * Value holder for seven Compose colors stored as raw longs, with structural equals, hashCode and
 * toString over all seven in declaration order. A second constructor takes a bit mask that
 * substitutes default_ for some colors and then delegates to the full constructor.
 */
package com.tordanor.android.base_ui.compose.mobile.components.colors;

import androidx.compose.ui.graphics.Color;

import kotlin.ULong;

public final class ButtonColors {
    public final long default_;
    public final long pressed;
    public final long hover;
    public final long disabled;
    public final long active;
    public final long focusPressed;
    public final long focus;

    @Override
    public int hashCode() {
        // Same fold as the other color holders: begin with default_'s hash, then next + result *
        // 31 for the remaining six in declaration order.
        int result = ULong.hashCode_impl(this.default_);
        result = ULong.hashCode_impl(this.pressed) + result * 31;
        result = ULong.hashCode_impl(this.hover) + result * 31;
        result = ULong.hashCode_impl(this.disabled) + result * 31;
        result = ULong.hashCode_impl(this.active) + result * 31;
        result = ULong.hashCode_impl(this.focusPressed) + result * 31;
        return ULong.hashCode_impl(this.focus) + result * 31;
    }

    @Override
    public String toString() {
        return "ButtonColors(default=" + Color.toString_impl(this.default_) + ", pressed=" + Color.toString_impl(this.pressed) + ", hover=" + Color.toString_impl(this.hover) + ", disabled=" + Color.toString_impl(this.disabled) + ", active=" + Color.toString_impl(this.active) + ", focusPressed=" + Color.toString_impl(this.focusPressed) + ", focus=" + Color.toString_impl(this.focus) + ')';
    }

    public ButtonColors(long default_, long pressed, long hover, long disabled, long active, long focusPressed, long focus) {
        this.default_ = default_;
        this.pressed = pressed;
        this.hover = hover;
        this.disabled = disabled;
        this.active = active;
        this.focusPressed = focusPressed;
        this.focus = focus;
    }

    // Bits set in defaultsMask make the matching color fall back to default_.
    public ButtonColors(long default_, long pressed, long hover, long disabled, long active, int defaultsMask) {
        // Only bits 8, 16, 32 and 64 are read; pressed and hover are always taken as passed.
        // focusPressed and focus have no argument, so a clear bit gives them 0L. Example:
        // defaultsMask 72 (8 | 64) yields disabled = default_, active as passed, focusPressed = 0L
        // and focus = default_; bits such as 1, 2 or 4 change nothing.
        this(default_, pressed, hover, (defaultsMask & 8) != 0 ? default_ : disabled, (defaultsMask & 16) != 0 ? default_ : active, (defaultsMask & 32) != 0 ? default_ : 0L, (defaultsMask & 64) != 0 ? default_ : 0L);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ButtonColors)) {
            return false;
        } else {
            ButtonColors colors = (ButtonColors)other;
            // Raw long comparison via Color.equals_impl0 in the same order hashCode folds the
            // fields, so equal instances always produce equal hashes.
            if (!Color.equals_impl0(this.default_, colors.default_)) {
                return false;
            } else if (!Color.equals_impl0(this.pressed, colors.pressed)) {
                return false;
            } else if (!Color.equals_impl0(this.hover, colors.hover)) {
                return false;
            } else if (!Color.equals_impl0(this.disabled, colors.disabled)) {
                return false;
            } else if (!Color.equals_impl0(this.active, colors.active)) {
                return false;
            } else if (!Color.equals_impl0(this.focusPressed, colors.focusPressed)) {
                return false;
            } else {
                return Color.equals_impl0(this.focus, colors.focus);
            }
        }
    }
}

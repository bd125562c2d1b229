/*
 * Immutable pair of scale factors for the focused and default states of a D-pad focusable element,
 * with value-style equality, hashing and text.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable;

public final class StbDpadScales {
    public final float focused;
    public final float default_;

    /**
     * The no-argument form gives 1.0 for both states.
     */
    public StbDpadScales() {
        this(1.0f, 1.0f);
    }

    public StbDpadScales(float focused, float default_) {
        this.focused = focused;
        this.default_ = default_;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StbDpadScales)) {
            return false;
        }
        StbDpadScales stbDpadScales = (StbDpadScales) other;
        // Float.compare, unlike ==, counts NaN as equal to itself and 0.0f and -0.0f as different.
        return Float.compare(this.focused, stbDpadScales.focused) == 0 && Float.compare(this.default_, stbDpadScales.default_) == 0;
    }

    public final int hashCode() {
        return Float.floatToIntBits(this.default_) + (Float.floatToIntBits(this.focused) * 31);
    }

    public final String toString() {
        return "StbDpadScales(focused=" + this.focused + ", default=" + this.default_ + ")";
    }
}

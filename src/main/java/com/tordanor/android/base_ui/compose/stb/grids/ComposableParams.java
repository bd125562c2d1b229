/*
 * Groups the per-item display values that depend on focus: the focused flag, a scale factor, a
 * z-index and the BgValues to draw, with equality and hashing over all four.
 */
package com.tordanor.android.base_ui.compose.stb.grids;

import kotlin.jvm.internal.Intrinsics;

public final class ComposableParams {
    public final boolean isFocused;
    public final float scaleValue;
    public final float zIndex;
    public final BgValues bg;

    public ComposableParams(boolean isFocused, float scaleValue, float zIndex, BgValues bg) {
        this.isFocused = isFocused;
        this.scaleValue = scaleValue;
        this.zIndex = zIndex;
        this.bg = bg;
    }

    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the flag
        // contributes what a boxed Boolean would.
        int result = this.isFocused ? 1231 : 1237;
        result = result * 31 + Float.floatToIntBits(this.scaleValue);
        result = result * 31 + Float.floatToIntBits(this.zIndex);
        return result * 31 + this.bg.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ComposableParams)) {
            return false;
        } else if (this.isFocused != ((ComposableParams)other).isFocused) {
            return false;
        } else if (Float.compare(this.scaleValue, ((ComposableParams)other).scaleValue) != 0) {
            return false;
        } else if (Float.compare(this.zIndex, ((ComposableParams)other).zIndex) != 0) {
            return false;
        } else {
            return Intrinsics.areEqual(this.bg, ((ComposableParams)other).bg);
        }
    }

    public String toString() {
        return "ComposableParams(isFocused=" + this.isFocused + ", scaleValue=" + this.scaleValue + ", zIndex=" + this.zIndex + ", bg=" + this.bg + ')';
    }
}

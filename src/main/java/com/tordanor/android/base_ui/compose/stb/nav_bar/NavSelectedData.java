/*
 * Immutable position, width and hide flag of the nav bar selection marker. Its value-style equals
 * lets the structural-equality state in NavSelectedController skip writes that repeat the current
 * value.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar;

public final class NavSelectedData {
    public final boolean isNeedHide;
    public final float width;
    public final float x;

    public NavSelectedData(float x, float width, boolean isNeedHide) {
        this.x = x;
        this.width = width;
        this.isNeedHide = isNeedHide;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; x and width are
        // folded first with multiplier 31.
        return (this.isNeedHide ? 1231 : 1237) + (Float.floatToIntBits(this.x) * 31 + Float.floatToIntBits(this.width)) * 31;
    }

    public final String toString() {
        return "NavSelectedData(x=" + this.x + ", width=" + this.width + ", isNeedHide=" + this.isNeedHide + ")";
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavSelectedData)) {
            return false;
        }
        NavSelectedData navSelectedData = (NavSelectedData) other;
        // Float.compare counts NaN as equal to itself, so a NaN coordinate does not break
        // equality.
        return Float.compare(this.x, navSelectedData.x) == 0 && Float.compare(this.width, navSelectedData.width) == 0 && this.isNeedHide == navSelectedData.isNeedHide;
    }
}

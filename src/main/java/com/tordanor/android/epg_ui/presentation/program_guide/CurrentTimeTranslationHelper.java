/*
 * Value record of two float measures, total and diff, plus a long time. Its equality and hashing
 * agree on float edge cases.
 */
package com.tordanor.android.epg_ui.presentation.program_guide;

public final class CurrentTimeTranslationHelper {
    public final float diff;
    public final long time;
    public final float total;

    public CurrentTimeTranslationHelper(float total, float diff, long time) {
        this.total = total;
        this.diff = diff;
        this.time = time;
    }

    public final int hashCode() {
        // Hashing the bit patterns keeps the hash consistent with the Float.compare checks in
        // equals.
        int hash = (Float.floatToIntBits(this.total) * 31 + Float.floatToIntBits(this.diff)) * 31;
        long time = this.time;
        // Folds the 64-bit time into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does.
        return hash + ((int) (time ^ (time >>> 32)));
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CurrentTimeTranslationHelper(total=");
        sb.append(this.total);
        sb.append(", diff=");
        sb.append(this.diff);
        sb.append(", time=");
        return sb.append(this.time).append(")").toString();
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CurrentTimeTranslationHelper)) {
            return false;
        }
        CurrentTimeTranslationHelper currentTimeTranslationHelper = (CurrentTimeTranslationHelper) other;
        // Float.compare makes NaN equal to itself and treats 0.0f and -0.0f as different.
        return Float.compare(this.total, currentTimeTranslationHelper.total) == 0 && Float.compare(this.diff, currentTimeTranslationHelper.diff) == 0 && this.time == currentTimeTranslationHelper.time;
    }
}

/*
 * Holds two float values, total and diff, together with a long time, as an immutable value with
 * field-by-field equality.
 */
package com.tordanor.android.epg_ui.presentation.mobile;

public final class CurrentTimeTranslationHelper {
    public final float total;
    public final float diff;
    public final long time;

    public CurrentTimeTranslationHelper(float total, float diff, long time) {
        this.total = total;
        this.diff = diff;
        this.time = time;
    }

    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(this.total);
        result = (31 * result) + Float.floatToIntBits(this.diff);
        // Long.hashCode folds the high and low 32 bits together by XOR, so a time of 1 contributes
        // 1.
        result = (31 * result) + Long.hashCode(this.time);
        return result;
    }

    @Override
    public String toString() {
        return "CurrentTimeTranslationHelper(total=" + this.total + ", diff=" + this.diff + ", time=" + this.time + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CurrentTimeTranslationHelper)) {
            return false;
        }
        CurrentTimeTranslationHelper helper = (CurrentTimeTranslationHelper) other;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals in line with floatToIntBits in hashCode.
        if (Float.compare(this.total, helper.total) != 0) {
            return false;
        }
        if (Float.compare(this.diff, helper.diff) != 0) {
            return false;
        }
        if (this.time != helper.time) {
            return false;
        }
        return true;
    }
}

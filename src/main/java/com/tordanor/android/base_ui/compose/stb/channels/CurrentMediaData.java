/*
 * Immutable value holding four long playback figures (duration, current position, start time and
 * end time), with field-by-field equality, a matching hash and a readable string. No units or
 * checks are applied, so any long values, negatives included, are stored as given.
 */
package com.tordanor.android.base_ui.compose.stb.channels;

public final class CurrentMediaData {
    public final long duration;
    public final long current;
    public final long startTime;
    public final long endTime;

    public CurrentMediaData(long duration, long current, long startTime, long endTime) {
        this.duration = duration;
        this.current = current;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String toString() {
        return "CurrentMediaData(duration=" + this.duration + ", current=" + this.current + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ')';
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CurrentMediaData)) {
            return false;
        } else {
            CurrentMediaData data = (CurrentMediaData) other;
            if (this.duration != data.duration) {
                return false;
            } else if (this.current != data.current) {
                return false;
            } else if (this.startTime != data.startTime) {
                return false;
            } else {
                return this.endTime == data.endTime;
            }
        }
    }

    /**
     * Each long is folded to an int the way Long.hashCode does, by XOR of its high and low halves,
     * then the fields are combined in declaration order with multiplier 31. For example,
     * 4294967301 (2^32 + 5) folds to 5 ^ 1 = 4.
     */
    public int hashCode() {
        long value = this.duration;
        int result = (int)(value ^ value >>> 32);
        value = this.current;
        result = result * 31 + (int)(value ^ value >>> 32);
        value = this.startTime;
        result = result * 31 + (int)(value ^ value >>> 32);
        value = this.endTime;
        return result * 31 + (int)(value ^ value >>> 32);
    }
}

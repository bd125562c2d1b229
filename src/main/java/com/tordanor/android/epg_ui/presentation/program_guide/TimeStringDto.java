/*
 * Wraps a single long time value; equality, hashing and text form are based on it alone.
 */
package com.tordanor.android.epg_ui.presentation.program_guide;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class TimeStringDto {
    public final long currentTime;

    public TimeStringDto(long currentTime) {
        this.currentTime = currentTime;
    }

    public final String toString() {
        return StbVodComponentsKt$$ExternalSyntheticOutline0.appendLongAndString(new StringBuilder("TimeStringDto(currentTime="), this.currentTime, ")");
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeStringDto)) {
            return false;
        }
        return this.currentTime == ((TimeStringDto) other).currentTime;
    }

    public final int hashCode() {
        long currentTime = this.currentTime;
        // XOR of the high and low 32-bit halves. A time of 0 hashes to 0, and 1L << 32 gives (1L
        // << 32) ^ 1, whose low 32 bits are 1.
        return (int) (currentTime ^ (currentTime >>> 32));
    }
}

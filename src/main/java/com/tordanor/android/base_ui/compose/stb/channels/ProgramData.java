/*
 * Immutable record of a program name and three long times (start, end and a timestamp), compared
 * and hashed over all four fields. The constructor takes the longs first and the name last, while
 * toString, equals and hashCode list the name first, so positional callers must follow the
 * constructor order.
 */
package com.tordanor.android.base_ui.compose.stb.channels;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramData {
    public final String programName;
    public final long programStart;
    public final long programEnd;
    public final long timeStamp;

    public ProgramData(long programStart, long programEnd, long timeStamp, String programName) {
        this.programName = programName;
        this.programStart = programStart;
        this.programEnd = programEnd;
        this.timeStamp = timeStamp;
    }

    public String toString() {
        return "ProgramData(programName=" + this.programName + ", programStart=" + this.programStart + ", programEnd=" + this.programEnd + ", timeStamp=" + this.timeStamp + ')';
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProgramData)) {
            return false;
        } else {
            ProgramData data = (ProgramData)other;
            // Intrinsics.areEqual counts two null names as equal and otherwise calls equals, so
            // names are compared by content.
            if (!Intrinsics.areEqual(this.programName, data.programName)) {
                return false;
            } else if (this.programStart != data.programStart) {
                return false;
            } else if (this.programEnd != data.programEnd) {
                return false;
            } else {
                return this.timeStamp == data.timeStamp;
            }
        }
    }

    public int hashCode() {
        // Starts from the name's hash times 31, then adds each folded long, multiplying by 31
        // after every field except the last.
        int result = this.programName.hashCode() * 31;
        long value = this.programStart;
        result = (result + (int)(value ^ value >>> 32)) * 31;
        value = this.programEnd;
        result = (result + (int)(value ^ value >>> 32)) * 31;
        value = this.timeStamp;
        return result + (int)(value ^ value >>> 32);
    }
}

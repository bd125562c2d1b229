/*
 * Immutable log entry pairing a line of text with the color used to draw it. equals and hashCode
 * cover both fields, so entries with the same text but different colors are unequal.
 */
package com.tordanor.android.base_ui.qa;

import kotlin.jvm.internal.Intrinsics;

public final class QALogAdapter$logData {
    public final int color;
    public final String logStr;

    public QALogAdapter$logData(String logStr, int color) {
        this.logStr = logStr;
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QALogAdapter$logData)) {
            return false;
        }
        QALogAdapter$logData logdata = (QALogAdapter$logData) obj;
        if (Intrinsics.areEqual(this.logStr, logdata.logStr) && this.color == logdata.color) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with a multiplier of 31. Unlike equals, which accepts a null logStr,
        // this call needs logStr to be non-null.
        return (this.logStr.hashCode() * 31) + this.color;
    }

    @Override
    public final String toString() {
        return "logData(logStr=" + this.logStr + ", color=" + this.color + ")";
    }
}

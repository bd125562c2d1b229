/*
 * Holds four TextStyle values as one immutable value. Equality, hash and text form use the
 * constructor order (r1b12Bold, r1b12Regular, r1b10Regular, r1b14Regular) rather than the field
 * declaration order.
 */
package com.tordanor.android.base_ui.compose.mobile.components.typography;

import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.internal.Intrinsics;

public final class Reserve {
    public final TextStyle r1b10Regular;
    public final TextStyle r1b12Bold;
    public final TextStyle r1b12Regular;
    public final TextStyle r1b14Regular;

    /**
     * The parameter order differs from the field declarations and all four parameters are
     * TextStyle, so callers must match positions exactly; nulls are not rejected.
     */
    public Reserve(TextStyle r1b12Bold, TextStyle r1b12Regular, TextStyle r1b10Regular, TextStyle r1b14Regular) {
        this.r1b12Bold = r1b12Bold;
        this.r1b12Regular = r1b12Regular;
        this.r1b10Regular = r1b10Regular;
        this.r1b14Regular = r1b14Regular;
    }

    public final int hashCode() {
        // Computes ((r1b12Bold*31 + r1b12Regular)*31 + r1b10Regular)*31 + r1b14Regular from the
        // style hashes in wrapping int arithmetic; a null field throws here.
        return this.r1b14Regular.hashCode() + ((this.r1b10Regular.hashCode() + ((this.r1b12Regular.hashCode() + (this.r1b12Bold.hashCode() * 31)) * 31)) * 31);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Reserve)) {
            return false;
        }
        Reserve reserve = (Reserve) obj;
        // Returns false at the first differing field, comparing through Intrinsics.areEqual so
        // matching nulls count as equal.
        return Intrinsics.areEqual(this.r1b12Bold, reserve.r1b12Bold) && Intrinsics.areEqual(this.r1b12Regular, reserve.r1b12Regular) && Intrinsics.areEqual(this.r1b10Regular, reserve.r1b10Regular) && Intrinsics.areEqual(this.r1b14Regular, reserve.r1b14Regular);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Reserve(r1b12Bold=");
        sb.append(this.r1b12Bold);
        sb.append(", r1b12Regular=");
        sb.append(this.r1b12Regular);
        sb.append(", r1b10Regular=");
        sb.append(this.r1b10Regular);
        sb.append(", r1b14Regular=");
        sb.append(this.r1b14Regular);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Groups four TextStyle values, b1s14, b1s16, b1s18 and b1s20, into one immutable value. Its
 * field-by-field equals, hashCode and readable toString all visit the fields in that same order.
 */
package com.tordanor.android.base_ui.compose.mobile.components.typography;

import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.internal.Intrinsics;

public final class Bodies {
    public final TextStyle b1s14;
    public final TextStyle b1s16;
    public final TextStyle b1s18;
    public final TextStyle b1s20;

    /**
     * No null checks are made, and every field must be non-null before hashCode is called, since
     * it dereferences each one.
     */
    public Bodies(TextStyle b1s14, TextStyle b1s16, TextStyle b1s18, TextStyle b1s20) {
        this.b1s14 = b1s14;
        this.b1s16 = b1s16;
        this.b1s18 = b1s18;
        this.b1s20 = b1s20;
    }

    public final int hashCode() {
        // Expands to ((b1s14*31 + b1s16)*31 + b1s18)*31 + b1s20 over each style's hash, wrapping
        // on int overflow; with hashes 1, 2, 3, 4 that gives ((31+2)*31+3)*31+4 = 31810.
        return this.b1s20.hashCode() + ((this.b1s18.hashCode() + ((this.b1s16.hashCode() + (this.b1s14.hashCode() * 31)) * 31)) * 31);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Bodies)) {
            return false;
        }
        Bodies bodies = (Bodies) obj;
        return Intrinsics.areEqual(this.b1s14, bodies.b1s14) && Intrinsics.areEqual(this.b1s16, bodies.b1s16) && Intrinsics.areEqual(this.b1s18, bodies.b1s18) && Intrinsics.areEqual(this.b1s20, bodies.b1s20);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Bodies(b1s14=");
        sb.append(this.b1s14);
        sb.append(", b1s16=");
        sb.append(this.b1s16);
        sb.append(", b1s18=");
        sb.append(this.b1s18);
        sb.append(", b1s20=");
        sb.append(this.b1s20);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Holds two TextStyle values, h1s32 and h1s24, as one immutable value that is compared and hashed
 * field by field.
 */
package com.tordanor.android.base_ui.compose.mobile.components.typography;

import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.internal.Intrinsics;

public final class Headlines {
    public final TextStyle h1s24;
    public final TextStyle h1s32;

    /**
     * Takes h1s32 first and h1s24 second, the reverse of the field declarations; both parameters
     * are TextStyle, so swapped arguments still compile but mix up the styles.
     */
    public Headlines(TextStyle h1s32, TextStyle h1s24) {
        this.h1s32 = h1s32;
        this.h1s24 = h1s24;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Headlines)) {
            return false;
        }
        Headlines headlines = (Headlines) obj;
        return Intrinsics.areEqual(this.h1s32, headlines.h1s32) && Intrinsics.areEqual(this.h1s24, headlines.h1s24);
    }

    public final int hashCode() {
        // Computes h1s32.hashCode()*31 + h1s24.hashCode(); both fields must be non-null here.
        return this.h1s24.hashCode() + (this.h1s32.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Headlines(h1s32=");
        sb.append(this.h1s32);
        sb.append(", h1s24=");
        sb.append(this.h1s24);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Bundles four TextStyle values into one immutable value. equals, hashCode and toString all visit
 * them in constructor order (l1b18Bold, l1b16Bold, l1b14Bold, l1b14Regular), not in declaration
 * order.
 */
package com.tordanor.android.base_ui.compose.mobile.components.typography;

import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.internal.Intrinsics;

public final class Labels {
    public final TextStyle l1b14Bold;
    public final TextStyle l1b14Regular;
    public final TextStyle l1b16Bold;
    public final TextStyle l1b18Bold;

    /**
     * The four parameters share the type TextStyle, so a wrong argument order compiles and
     * silently swaps styles; no null check is made.
     */
    public Labels(TextStyle l1b18Bold, TextStyle l1b16Bold, TextStyle l1b14Bold, TextStyle l1b14Regular) {
        this.l1b18Bold = l1b18Bold;
        this.l1b16Bold = l1b16Bold;
        this.l1b14Bold = l1b14Bold;
        this.l1b14Regular = l1b14Regular;
    }

    public final int hashCode() {
        // Computes ((l1b18Bold*31 + l1b16Bold)*31 + l1b14Bold)*31 + l1b14Regular over the style
        // hashes, so any null field throws here.
        return this.l1b14Regular.hashCode() + ((this.l1b14Bold.hashCode() + ((this.l1b16Bold.hashCode() + (this.l1b18Bold.hashCode() * 31)) * 31)) * 31);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Labels)) {
            return false;
        }
        Labels labels = (Labels) obj;
        // Stops at the first pair that differs, and areEqual lets a null field equal only another
        // null.
        return Intrinsics.areEqual(this.l1b18Bold, labels.l1b18Bold) && Intrinsics.areEqual(this.l1b16Bold, labels.l1b16Bold) && Intrinsics.areEqual(this.l1b14Bold, labels.l1b14Bold) && Intrinsics.areEqual(this.l1b14Regular, labels.l1b14Regular);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Labels(l1b18Bold=");
        sb.append(this.l1b18Bold);
        sb.append(", l1b16Bold=");
        sb.append(this.l1b16Bold);
        sb.append(", l1b14Bold=");
        sb.append(this.l1b14Bold);
        sb.append(", l1b14Regular=");
        sb.append(this.l1b14Regular);
        sb.append(")");
        return sb.toString();
    }
}

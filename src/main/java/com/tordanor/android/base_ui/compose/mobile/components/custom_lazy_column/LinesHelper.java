/*
 * Wraps a PersistentList named lines in a value object whose equality and hash come entirely from
 * that list. Two helpers over equal lists are therefore interchangeable.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

public final class LinesHelper {
    public final PersistentList lines;

    public LinesHelper(PersistentList lines) {
        // Rejecting null here lets equals, hashCode and toString use lines without checks.
        Intrinsics.checkNotNullParameter(lines, "lines");
        this.lines = lines;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinesHelper) || !Intrinsics.areEqual(this.lines, ((LinesHelper) other).lines)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.lines.hashCode();
    }

    @Override
    public final String toString() {
        return "LinesHelper(lines=" + this.lines + ")";
    }
}

/*
 * Pairs an int lineIndex with an IntRange indexRange as an immutable value. Equality needs both to
 * match, with the range compared through its own equals.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class LineParams {
    public final IntRange indexRange;
    public final int lineIndex;

    public LineParams(int lineIndex, IntRange indexRange) {
        // A null range throws here before any field is set, so indexRange is never null afterwards
        // and hashCode can call it directly.
        Intrinsics.checkNotNullParameter(indexRange, "indexRange");
        this.lineIndex = lineIndex;
        this.indexRange = indexRange;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LineParams) || this.lineIndex != ((LineParams) other).lineIndex || !Intrinsics.areEqual(this.indexRange, ((LineParams) other).indexRange)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, lineIndex 2 contributes 62, and the range's own hash is then added.
        return (this.lineIndex * 31) + this.indexRange.hashCode();
    }

    @Override
    public final String toString() {
        return "LineParams(lineIndex=" + this.lineIndex + ", indexRange=" + this.indexRange + ")";
    }
}

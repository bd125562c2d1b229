/*
 * Holds one immutable set of pixel measurements for the column: a grid parameter object, start and
 * end padding, and a width and height for both the top item and the middle item. equals, hashCode
 * and toString all walk the seven fields in the same declared order, so two instances built from
 * the same arguments compare equal and hash alike.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import kotlin.jvm.internal.Intrinsics;

public final class MinaColumnPxDimensions {
    public final MinaColumnGridPxDimensionsParams gridDimensionsParams;
    public final int startPadding;
    public final int endPadding;
    public final int topItemWidth;
    public final int topItemHeight;
    public final int middleItemWidth;
    public final int middleItemHeight;

    /**
     * Stores each argument as given with no checks; gridDimensionsParams may be null here, but
     * hashCode then throws because it calls gridDimensionsParams.hashCode() directly.
     */
    public MinaColumnPxDimensions(MinaColumnGridPxDimensionsParams gridDimensionsParams, int startPadding, int endPadding, int topItemWidth, int topItemHeight, int middleItemWidth, int middleItemHeight) {
        this.gridDimensionsParams = gridDimensionsParams;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.topItemWidth = topItemWidth;
        this.topItemHeight = topItemHeight;
        this.middleItemWidth = middleItemWidth;
        this.middleItemHeight = middleItemHeight;
    }

    public final String toString() {
        // Lists all seven fields with their names in declaration order, using the grid object's
        // own toString.
        StringBuilder sb = new StringBuilder("MinaColumnPxDimensions(gridDimensionsParams=");
        sb.append(this.gridDimensionsParams);
        sb.append(", startPadding=");
        sb.append(this.startPadding);
        sb.append(", endPadding=");
        sb.append(this.endPadding);
        sb.append(", topItemWidth=");
        sb.append(this.topItemWidth);
        sb.append(", topItemHeight=");
        sb.append(this.topItemHeight);
        sb.append(", middleItemWidth=");
        sb.append(this.middleItemWidth);
        sb.append(", middleItemHeight=");
        sb.append(this.middleItemHeight);
        sb.append(")");
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MinaColumnPxDimensions)) {
            return false;
        }
        MinaColumnPxDimensions minaColumnPxDimensions = (MinaColumnPxDimensions) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to
        // gridDimensionsParams.equals; the int fields after it are compared with != and the first
        // mismatch returns false.
        if (!Intrinsics.areEqual(this.gridDimensionsParams, minaColumnPxDimensions.gridDimensionsParams)) {
            return false;
        }
        if (this.startPadding != minaColumnPxDimensions.startPadding) {
            return false;
        }
        if (this.endPadding != minaColumnPxDimensions.endPadding) {
            return false;
        }
        if (this.topItemWidth != minaColumnPxDimensions.topItemWidth) {
            return false;
        }
        if (this.topItemHeight != minaColumnPxDimensions.topItemHeight) {
            return false;
        }
        if (this.middleItemWidth != minaColumnPxDimensions.middleItemWidth) {
            return false;
        }
        return this.middleItemHeight == minaColumnPxDimensions.middleItemHeight;
    }

    public final int hashCode() {
        // Folds the fields as h*31^6 + startPadding*31^5 + endPadding*31^4 + ... +
        // middleItemHeight in int arithmetic that wraps on overflow; e.g. a grid hash of 0,
        // startPadding 1 and every other field 0 gives 28629151 (31^5).
        return (((((((((((this.gridDimensionsParams.hashCode() * 31) + this.startPadding) * 31) + this.endPadding) * 31) + this.topItemWidth) * 31) + this.topItemHeight) * 31) + this.middleItemWidth) * 31) + this.middleItemHeight;
    }
}

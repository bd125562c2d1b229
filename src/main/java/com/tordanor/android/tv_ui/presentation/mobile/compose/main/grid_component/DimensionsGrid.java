/*
 * Immutable value pair of two MinaColumnPxDimensions, one for channels and one for bundles, with
 * value-based equals, hashCode and toString, so two grids built from equal dimensions compare
 * equal.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.main.grid_component;

import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.MinaColumnPxDimensions;

import kotlin.jvm.internal.Intrinsics;

public final class DimensionsGrid {
    public final MinaColumnPxDimensions dimensionsForChannel;
    public final MinaColumnPxDimensions dimensionsForBundles;

    public DimensionsGrid(MinaColumnPxDimensions dimensionsForChannel, MinaColumnPxDimensions dimensionsForBundles) {
        this.dimensionsForChannel = dimensionsForChannel;
        this.dimensionsForBundles = dimensionsForBundles;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DimensionsGrid)) {
            return false;
        }
        DimensionsGrid dimensionsGrid = (DimensionsGrid) object;
        if (!Intrinsics.areEqual(this.dimensionsForChannel, dimensionsGrid.dimensionsForChannel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dimensionsForBundles, dimensionsGrid.dimensionsForBundles)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the two field hashes as channelHash*31 + bundlesHash, in the same field order that
     * equals checks; both fields must be non-null here, because the constructor does not check
     * them and this method calls hashCode on each.
     */
    public final int hashCode() {
        int hashCode = this.dimensionsForChannel.hashCode();
        return this.dimensionsForBundles.hashCode() + (hashCode * 31);
    }

    public final String toString() {
        return "DimensionsGrid(dimensionsForChannel=" + this.dimensionsForChannel + ", dimensionsForBundles=" + this.dimensionsForBundles + ")";
    }
}

/*
 * Bundles everything one content row of the vertical rows needs: the content entity, pixel
 * dimensions, the row's own list state, the outer LazyGridState, two callbacks and a width.
 * Instances are compared field by field, so a new object with equal fields is equal to the old
 * one. equals and hashCode treat width with float bit semantics, keeping the two consistent.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import com.tordanor.android.base_core.domain.BaseIdEntity;
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.MinaListPxDimensions;
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.MinaListState;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KFunction;

public final class StbVerticalRowsContentItemParams {
    public final BaseIdEntity contentItem;
    public final LazyGridState baseState;
    public final MinaListPxDimensions dimensions;
    public final KFunction linkInternalState;
    public final MinaListState minaState;
    public final Function1 updateSelectedRowValues;
    /**
     * Width in dp. NaN marks an unspecified width, as toString shows by printing "Dp.Unspecified"
     * for it.
     */
    public final float width;

    /**
     * linkInternalState must not be null even though it is not checked here, because hashCode
     * calls its hashCode.
     */
    public StbVerticalRowsContentItemParams(BaseIdEntity contentItem, MinaListPxDimensions dimensions, MinaListState minaState, KFunction linkInternalState, Function1 updateSelectedRowValues, float width, LazyGridState baseState) {
        // The five reference parameters checked here are the ones whose absence would make
        // hashCode throw, apart from linkInternalState.
        Intrinsics.checkNotNullParameter(contentItem, "contentItem");
        Intrinsics.checkNotNullParameter(dimensions, "dimensions");
        Intrinsics.checkNotNullParameter(minaState, "minaState");
        Intrinsics.checkNotNullParameter(updateSelectedRowValues, "updateSelectedRowValues");
        Intrinsics.checkNotNullParameter(baseState, "baseState");
        this.contentItem = contentItem;
        this.dimensions = dimensions;
        this.minaState = minaState;
        this.linkInternalState = linkInternalState;
        this.updateSelectedRowValues = updateSelectedRowValues;
        this.width = width;
        this.baseState = baseState;
    }

    public final int hashCode() {
        // Folds the first five fields from contentItem outward, multiplying the running total by
        // 31 before adding each next field's hash. width and baseState are then added in the
        // return statement.
        int hashCode = (this.updateSelectedRowValues.hashCode() + ((this.linkInternalState.hashCode() + ((this.minaState.hashCode() + ((this.dimensions.hashCode() + (this.contentItem.hashCode() * 31)) * 31)) * 31)) * 31)) * 31;
        // floatToIntBits gives all NaN widths the same bits and tells 0.0 from -0.0. This matches
        // the Float.compare test in equals, so equal objects always hash alike.
        return this.baseState.hashCode() + (Float.floatToIntBits(this.width) + hashCode) * 31;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StbVerticalRowsContentItemParams)) {
            return false;
        }
        StbVerticalRowsContentItemParams stbVerticalRowsContentItemParams = (StbVerticalRowsContentItemParams) obj;
        if (!Intrinsics.areEqual(this.contentItem, stbVerticalRowsContentItemParams.contentItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dimensions, stbVerticalRowsContentItemParams.dimensions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minaState, stbVerticalRowsContentItemParams.minaState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkInternalState, stbVerticalRowsContentItemParams.linkInternalState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateSelectedRowValues, stbVerticalRowsContentItemParams.updateSelectedRowValues)) {
            return false;
        }
        // Float.compare, unlike ==, treats NaN as equal to NaN. Two params that both have an
        // unspecified width therefore compare equal.
        return Float.compare(this.width, stbVerticalRowsContentItemParams.width) == 0 && Intrinsics.areEqual(this.baseState, stbVerticalRowsContentItemParams.baseState);
    }

    public final String toString() {
        // Prints the width in the form of a Compose Dp value, with NaN shown as "Dp.Unspecified"
        // rather than "NaN.dp".
        String widthText = Float.isNaN(this.width) ? "Dp.Unspecified" : this.width + ".dp";
        StringBuilder sb = new StringBuilder("StbVerticalRowsContentItemParams(contentItem=");
        sb.append(this.contentItem);
        sb.append(", dimensions=");
        sb.append(this.dimensions);
        sb.append(", minaState=");
        sb.append(this.minaState);
        sb.append(", linkInternalState=");
        sb.append(this.linkInternalState);
        sb.append(", updateSelectedRowValues=");
        sb.append(this.updateSelectedRowValues);
        sb.append(", width=");
        sb.append(widthText);
        sb.append(", baseState=");
        sb.append(this.baseState);
        sb.append(")");
        return sb.toString();
    }
}

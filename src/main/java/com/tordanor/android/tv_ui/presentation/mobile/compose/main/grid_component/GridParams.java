/*
 * Immutable bundle of the inputs a grid needs: content state, a lines helper, the selected
 * category, a page-loading callback, a bundles flag, an optional column state and an optional
 * initial position. Equality and hashing are by value over all seven fields, so a new instance
 * built with equal values compares equal to the old one.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.main.grid_component;

import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_ui.compose.ContentState;
import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.LinesHelper;
import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.MinaColumnState;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class GridParams {
    public final TvCategory selectedCategory;
    public final ContentState contentState;
    public final LinesHelper linesHelper;
    /**
     * Page-loading callback; equals compares it through its own equals, so two separately created
     * function objects match only if their type defines them as equal.
     */
    public final Function1 loadPageIfNeed;
    public final boolean isBundles;
    public final MinaColumnState state;
    public final InitialPositionDto initialPositionDto;

    /**
     * Only selectedCategory is null-checked, but hashCode also dereferences contentState,
     * linesHelper and loadPageIfNeed, so those must be non-null as well; state and
     * initialPositionDto may be null.
     */
    public GridParams(ContentState contentState, LinesHelper linesHelper, TvCategory selectedCategory, Function1 loadPageIfNeed, boolean isBundles, MinaColumnState state, InitialPositionDto initialPositionDto) {
        Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
        this.contentState = contentState;
        this.linesHelper = linesHelper;
        this.selectedCategory = selectedCategory;
        this.loadPageIfNeed = loadPageIfNeed;
        this.isBundles = isBundles;
        this.state = state;
        this.initialPositionDto = initialPositionDto;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof GridParams)) {
            return false;
        }
        GridParams gridParams = (GridParams) object;
        if (!Intrinsics.areEqual(this.contentState, gridParams.contentState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linesHelper, gridParams.linesHelper)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCategory, gridParams.selectedCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.loadPageIfNeed, gridParams.loadPageIfNeed)) {
            return false;
        }
        if (this.isBundles != gridParams.isBundles) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, gridParams.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.initialPositionDto, gridParams.initialPositionDto)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i2;
        // Folds the fields with multiplier 31 in the order equals checks them; for linesHelper it
        // hashes the helper's lines field rather than the helper object itself.
        int hashCode = ((this.linesHelper.lines.hashCode() + (this.contentState.hashCode() * 31)) * 31) + this.selectedCategory.hashCode();
        int hashCode2 = this.loadPageIfNeed.hashCode();
        int i3;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        if (this.isBundles) {
            i2 = 1231;
        } else {
            i2 = 1237;
        }
        int i4 = (((hashCode2 + (hashCode * 31)) * 31) + i2) * 31;
        MinaColumnState minaColumnState = this.state;
        // A null state or null initialPositionDto adds 0 to the hash.
        if (minaColumnState == null) {
            i3 = 0;
        } else {
            i3 = minaColumnState.hashCode();
        }
        int i5 = (i4 + i3) * 31;
        InitialPositionDto initialPositionDto = this.initialPositionDto;
        return i5 + (initialPositionDto != null ? initialPositionDto.hashCode() : 0);
    }

    public final String toString() {
        return "GridParams(contentState=" + this.contentState + ", linesHelper=" + this.linesHelper + ", selectedCategory=" + this.selectedCategory + ", loadPageIfNeed=" + this.loadPageIfNeed + ", isBundles=" + this.isBundles + ", state=" + this.state + ", initialPositionDto=" + this.initialPositionDto + ")";
    }
}

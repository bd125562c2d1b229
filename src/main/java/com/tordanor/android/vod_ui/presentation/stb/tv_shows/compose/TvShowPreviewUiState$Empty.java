/*
 * Represents the preview screen's empty state, carrying only the selected category, the
 * sub-category and the preview global state, with no paging source or item selection. All three
 * values are mandatory, and equals, hashCode and toString cover them in that order. Its fields
 * mirror Loading exactly, but equals checks its own class, so an Empty and a Loading with
 * identical values are never equal.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowPreviewUiState$Empty extends TvShowListUiState {

    public final TvShowCategory selectedCategory;
    public final TvShowCategory selectedSubCategory;
    public final TvShowModel.GlobalTvShowModelState.Preview state;

    /**
     * All three arguments are required, and a null one throws before any field is assigned.
     */
    public TvShowPreviewUiState$Empty(TvShowCategory selectedCategory, TvShowCategory selectedSubCategory, TvShowModel.GlobalTvShowModelState.Preview state) {
        Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        Intrinsics.checkNotNullParameter(state, "state");
        this.selectedCategory = selectedCategory;
        this.selectedSubCategory = selectedSubCategory;
        this.state = state;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TvShowPreviewUiState$Empty)) {
            return false;
        } else {
            TvShowPreviewUiState$Empty empty = (TvShowPreviewUiState$Empty)other;
            if (!Intrinsics.areEqual(this.selectedCategory, empty.selectedCategory)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedSubCategory, empty.selectedSubCategory)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.state, empty.state);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Example: field hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026. No null branch is needed,
        // because the constructor rejects nulls.
        int result = this.selectedCategory.hashCode();
        result = result * 31 + this.selectedSubCategory.hashCode();
        result = result * 31 + this.state.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // The Empty(...) label is the only part of the output that tells this state apart from
        // Loading.
        return "Empty(selectedCategory=" + this.selectedCategory + ", selectedSubCategory=" + this.selectedSubCategory + ", state=" + this.state + ")";
    }
}

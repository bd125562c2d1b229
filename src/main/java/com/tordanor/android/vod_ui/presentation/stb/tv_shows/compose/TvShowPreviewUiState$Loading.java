/*
 * Carries the same three non-null values as the Empty snapshot: the selected category, the
 * sub-category and the preview global state. It is a distinct subtype of TvShowListUiState, so
 * consumers tell the two apart by type, not by content. The equals, hashCode and toString methods
 * walk those three fields in order.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowPreviewUiState$Loading extends TvShowListUiState {

    public final TvShowCategory selectedCategory;
    public final TvShowCategory selectedSubCategory;
    public final TvShowModel.GlobalTvShowModelState.Preview state;

    /**
     * Rejects a null category, sub-category or state before any assignment, so a partly built
     * instance cannot exist.
     */
    public TvShowPreviewUiState$Loading(TvShowCategory selectedCategory, TvShowCategory selectedSubCategory, TvShowModel.GlobalTvShowModelState.Preview state) {
        Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        Intrinsics.checkNotNullParameter(state, "state");
        this.selectedCategory = selectedCategory;
        this.selectedSubCategory = selectedSubCategory;
        this.state = state;
    }

    @Override
    public final boolean equals(Object other) {
        // Checks its own class with instanceof, so an Empty holding equal fields is never equal to
        // this, even though the field comparisons would match.
        if (this == other) {
            return true;
        } else if (!(other instanceof TvShowPreviewUiState$Loading)) {
            return false;
        } else {
            TvShowPreviewUiState$Loading loading = (TvShowPreviewUiState$Loading)other;
            if (!Intrinsics.areEqual(this.selectedCategory, loading.selectedCategory)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedSubCategory, loading.selectedSubCategory)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.state, loading.state);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the three field hashes with multiplier 31, exactly as Empty does. Equal fields
        // therefore give an Empty and a Loading the same hash code, while equals still separates
        // them.
        int result = this.selectedCategory.hashCode();
        result = result * 31 + this.selectedSubCategory.hashCode();
        result = result * 31 + this.state.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Prints Loading(...) with all three fields, matching the Empty format apart from the
        // label.
        return "Loading(selectedCategory=" + this.selectedCategory + ", selectedSubCategory=" + this.selectedSubCategory + ", state=" + this.state + ")";
    }
}

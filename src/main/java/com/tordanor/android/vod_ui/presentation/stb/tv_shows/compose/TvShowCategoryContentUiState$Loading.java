/*
 * Describes a category content screen that is still loading, with only the selected category, sub
 * category and CategoryContent state, all of which must be non-null. It matches the empty state
 * field for field, and the class alone separates them.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowCategoryContentUiState$Loading extends TvShowListUiState {
    public final TvShowCategory selectedCategory;
    public final TvShowCategory selectedSubCategory;
    public final TvShowModel.GlobalTvShowModelState.CategoryContent state;

    /**
     * The arguments are taken in the order category, sub category, state, and each is checked
     * before any field is set.
     */
    public TvShowCategoryContentUiState$Loading(TvShowCategory tvShowCategory, TvShowCategory tvShowCategory2, TvShowModel.GlobalTvShowModelState.CategoryContent categoryContent) {
        Intrinsics.checkNotNullParameter(tvShowCategory, "selectedCategory");
        Intrinsics.checkNotNullParameter(tvShowCategory2, "selectedSubCategory");
        Intrinsics.checkNotNullParameter(categoryContent, "state");
        this.selectedCategory = tvShowCategory;
        this.selectedSubCategory = tvShowCategory2;
        this.state = categoryContent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check means a Loading never equals an Empty, even when all three fields
        // match.
        if (!(obj instanceof TvShowCategoryContentUiState$Loading)) {
            return false;
        }
        TvShowCategoryContentUiState$Loading tvShowCategoryContentUiState$Loading = (TvShowCategoryContentUiState$Loading) obj;
        return Intrinsics.areEqual(this.selectedCategory, tvShowCategoryContentUiState$Loading.selectedCategory) && Intrinsics.areEqual(this.selectedSubCategory, tvShowCategoryContentUiState$Loading.selectedSubCategory) && Intrinsics.areEqual(this.state, tvShowCategoryContentUiState$Loading.state);
    }

    @Override
    public final int hashCode() {
        // If the category, sub category and state each hash to 1, the result is (1 * 31 + 1) * 31
        // + 1 = 993.
        return this.state.hashCode() + ((this.selectedSubCategory.hashCode() + (this.selectedCategory.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Loading(selectedCategory=" + this.selectedCategory + ", selectedSubCategory=" + this.selectedSubCategory + ", state=" + this.state + ")";
    }
}

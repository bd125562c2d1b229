/*
 * Describes a category content screen with no paging source, carrying only the selected category,
 * sub category and CategoryContent state, all required. Its fields match those of the loading
 * state exactly, so only the class tells the two apart.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowCategoryContentUiState$Empty extends TvShowListUiState {
    public final TvShowCategory selectedCategory;
    public final TvShowCategory selectedSubCategory;
    public final TvShowModel.GlobalTvShowModelState.CategoryContent state;

    /**
     * The argument order here is category, sub category, then state, unlike the content state,
     * which starts with its paging source.
     */
    public TvShowCategoryContentUiState$Empty(TvShowCategory tvShowCategory, TvShowCategory tvShowCategory2, TvShowModel.GlobalTvShowModelState.CategoryContent categoryContent) {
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
        // An Empty and a Loading holding equal fields are still unequal, because the instanceof
        // check is on this exact class.
        if (!(obj instanceof TvShowCategoryContentUiState$Empty)) {
            return false;
        }
        TvShowCategoryContentUiState$Empty tvShowCategoryContentUiState$Empty = (TvShowCategoryContentUiState$Empty) obj;
        return Intrinsics.areEqual(this.selectedCategory, tvShowCategoryContentUiState$Empty.selectedCategory) && Intrinsics.areEqual(this.selectedSubCategory, tvShowCategoryContentUiState$Empty.selectedSubCategory) && Intrinsics.areEqual(this.state, tvShowCategoryContentUiState$Empty.state);
    }

    @Override
    public final int hashCode() {
        // For hashes 3, 4 and 2 (category, sub category, state) this gives (3 * 31 + 4) * 31 + 2 =
        // 3009.
        return this.state.hashCode() + ((this.selectedSubCategory.hashCode() + (this.selectedCategory.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Empty(selectedCategory=" + this.selectedCategory + ", selectedSubCategory=" + this.selectedSubCategory + ", state=" + this.state + ")";
    }
}

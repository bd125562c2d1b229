/*
 * Describes a show list screen that is still loading, with the selected category, sub category and
 * List state, each required to be non-null. It matches the list empty state field for field, and
 * the class alone separates them.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowListUiState$UiListLoading extends TvShowListUiState {
    public final TvShowCategory selectedCategory;
    public final TvShowCategory selectedSubCategory;
    public final TvShowModel.GlobalTvShowModelState.List state;

    /**
     * The order is category, sub category, then state, and a null in any position throws before
     * fields are set.
     */
    public TvShowListUiState$UiListLoading(TvShowCategory tvShowCategory, TvShowCategory tvShowCategory2, TvShowModel.GlobalTvShowModelState.List list) {
        Intrinsics.checkNotNullParameter(tvShowCategory, "selectedCategory");
        Intrinsics.checkNotNullParameter(tvShowCategory2, "selectedSubCategory");
        Intrinsics.checkNotNullParameter(list, "state");
        this.selectedCategory = tvShowCategory;
        this.selectedSubCategory = tvShowCategory2;
        this.state = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check keeps a loading state from ever equalling a list empty state with
        // the same values.
        if (!(obj instanceof TvShowListUiState$UiListLoading)) {
            return false;
        }
        TvShowListUiState$UiListLoading tvShowListUiState$UiListLoading = (TvShowListUiState$UiListLoading) obj;
        return Intrinsics.areEqual(this.selectedCategory, tvShowListUiState$UiListLoading.selectedCategory) && Intrinsics.areEqual(this.selectedSubCategory, tvShowListUiState$UiListLoading.selectedSubCategory) && Intrinsics.areEqual(this.state, tvShowListUiState$UiListLoading.state);
    }

    @Override
    public final int hashCode() {
        // For hashes 1, 2 and 3 (category, sub category, state) the result is (1 * 31 + 2) * 31 +
        // 3 = 1026.
        return this.state.hashCode() + ((this.selectedSubCategory.hashCode() + (this.selectedCategory.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "UiListLoading(selectedCategory=" + this.selectedCategory + ", selectedSubCategory=" + this.selectedSubCategory + ", state=" + this.state + ")";
    }
}

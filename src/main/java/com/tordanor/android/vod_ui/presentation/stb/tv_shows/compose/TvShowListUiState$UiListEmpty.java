/*
 * Describes a show list screen with nothing to list, holding the selected category, sub category
 * and List state, all required. Its fields match those of the list loading state, so only the
 * class separates them.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowListUiState$UiListEmpty extends TvShowListUiState {
    public final TvShowCategory selectedCategory;
    public final TvShowCategory selectedSubCategory;
    public final TvShowModel.GlobalTvShowModelState.List state;

    /**
     * The arguments are taken in the order category, sub category, state, the same as in the
     * loading state.
     */
    public TvShowListUiState$UiListEmpty(TvShowCategory tvShowCategory, TvShowCategory tvShowCategory2, TvShowModel.GlobalTvShowModelState.List list) {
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
        // Because of this exact-class check, a list loading state with the same fields is not
        // equal to this one.
        if (!(obj instanceof TvShowListUiState$UiListEmpty)) {
            return false;
        }
        TvShowListUiState$UiListEmpty tvShowListUiState$UiListEmpty = (TvShowListUiState$UiListEmpty) obj;
        return Intrinsics.areEqual(this.selectedCategory, tvShowListUiState$UiListEmpty.selectedCategory) && Intrinsics.areEqual(this.selectedSubCategory, tvShowListUiState$UiListEmpty.selectedSubCategory) && Intrinsics.areEqual(this.state, tvShowListUiState$UiListEmpty.state);
    }

    @Override
    public final int hashCode() {
        // For hashes 2, 0 and 7 (category, sub category, state) the result is (2 * 31 + 0) * 31 +
        // 7 = 1929.
        return this.state.hashCode() + ((this.selectedSubCategory.hashCode() + (this.selectedCategory.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "UiListEmpty(selectedCategory=" + this.selectedCategory + ", selectedSubCategory=" + this.selectedSubCategory + ", state=" + this.state + ")";
    }
}

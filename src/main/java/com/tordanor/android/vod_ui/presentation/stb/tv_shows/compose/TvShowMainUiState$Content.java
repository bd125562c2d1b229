/*
 * Holds the immutable snapshot the main TV-show screen renders once content is available: the
 * category paging source, the main global model state, the focused show, and the chosen category
 * and sub-category. The equals, hashCode and toString methods all walk the same five fields in
 * declaration order. Two snapshots built from equal parts therefore compare equal and hash alike,
 * so equality can tell whether a newly built snapshot differs from the previous one.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowMainUiState$Content extends TvShowMainUiState {

    public final PagingSource pagingSourceCategory;
    public final TvShowModel.GlobalTvShowModelState.Main state;
    public final TvShow selectedItem;
    public final TvShowCategory selectedCategory;
    public final TvShowCategory selectedSubCategory;

    /**
     * Every argument except selectedItem is checked for null before any field is set, so a missing
     * paging source, state or category throws at construction; selectedItem alone may be null.
     */
    public TvShowMainUiState$Content(PagingSource pagingSourceCategory, TvShowModel.GlobalTvShowModelState.Main state, TvShow selectedItem, TvShowCategory selectedCategory, TvShowCategory selectedSubCategory) {
        Intrinsics.checkNotNullParameter(pagingSourceCategory, "pagingSourceCategory");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        this.pagingSourceCategory = pagingSourceCategory;
        this.state = state;
        this.selectedItem = selectedItem;
        this.selectedCategory = selectedCategory;
        this.selectedSubCategory = selectedSubCategory;
    }

    @Override
    public final boolean equals(Object other) {
        // Reference identity returns early; otherwise the fields are compared one by one with
        // null-safe equality, and the first difference returns false.
        if (this == other) {
            return true;
        } else if (!(other instanceof TvShowMainUiState$Content)) {
            return false;
        } else {
            TvShowMainUiState$Content content = (TvShowMainUiState$Content)other;
            if (!Intrinsics.areEqual(this.pagingSourceCategory, content.pagingSourceCategory)) {
                return false;
            } else if (!Intrinsics.areEqual(this.state, content.state)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedItem, content.selectedItem)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedCategory, content.selectedCategory)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.selectedSubCategory, content.selectedSubCategory);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, with multiplier 31, and a null
        // selectedItem contributes 0. Example: field hashes 1, 2, 0, 3 and 4 give 33, then 1023,
        // then 31716, then 983200. Int arithmetic wraps silently on overflow.
        int result = this.pagingSourceCategory.hashCode();
        result = result * 31 + this.state.hashCode();
        TvShow item = this.selectedItem;
        int itemHash;
        if (item == null) {
            itemHash = 0;
        } else {
            itemHash = item.hashCode();
        }

        // Adds the item hash and the category hash in one expression; this matches two separate
        // multiply-add steps.
        result = (result * 31 + itemHash) * 31 + this.selectedCategory.hashCode();
        result = result * 31 + this.selectedSubCategory.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Labels the output only as Content(...), without the outer type name, so log lines alone
        // do not show which screen state produced them.
        return "Content(pagingSourceCategory=" + this.pagingSourceCategory + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ", selectedCategory=" + this.selectedCategory + ", selectedSubCategory=" + this.selectedSubCategory + ")";
    }
}

/*
 * Describes a category content screen that has a category paging source to show. It holds that
 * source, the CategoryContent global state, an optional selected show, and the selected category
 * and sub category. It is one of the TvShowListUiState subclasses, and equals and hashCode cover
 * all five fields.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowCategoryContentUiState$Content extends TvShowListUiState {
    public final PagingSource pagingSourceCategory;
    public final TvShowModel.GlobalTvShowModelState.CategoryContent state;
    public final TvShow selectedItem;
    public final TvShowCategory selectedCategory;
    public final TvShowCategory selectedSubCategory;

    /**
     * Only the selected show may be null; a null paging source, state, category or sub category
     * throws here.
     */
    public TvShowCategoryContentUiState$Content(PagingSource pagingSource, TvShowModel.GlobalTvShowModelState.CategoryContent categoryContent, TvShow tvShow, TvShowCategory tvShowCategory, TvShowCategory tvShowCategory2) {
        Intrinsics.checkNotNullParameter(pagingSource, "pagingSourceCategory");
        Intrinsics.checkNotNullParameter(categoryContent, "state");
        Intrinsics.checkNotNullParameter(tvShowCategory, "selectedCategory");
        Intrinsics.checkNotNullParameter(tvShowCategory2, "selectedSubCategory");
        this.pagingSourceCategory = pagingSource;
        this.state = categoryContent;
        this.selectedItem = tvShow;
        this.selectedCategory = tvShowCategory;
        this.selectedSubCategory = tvShowCategory2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvShowCategoryContentUiState$Content)) {
            return false;
        }
        TvShowCategoryContentUiState$Content tvShowCategoryContentUiState$Content = (TvShowCategoryContentUiState$Content) obj;
        // Only another instance of this exact class can match, so a TvShowListUiState$Content with
        // the same values is never equal to it.
        return Intrinsics.areEqual(this.pagingSourceCategory, tvShowCategoryContentUiState$Content.pagingSourceCategory) && Intrinsics.areEqual(this.state, tvShowCategoryContentUiState$Content.state) && Intrinsics.areEqual(this.selectedItem, tvShowCategoryContentUiState$Content.selectedItem) && Intrinsics.areEqual(this.selectedCategory, tvShowCategoryContentUiState$Content.selectedCategory) && Intrinsics.areEqual(this.selectedSubCategory, tvShowCategoryContentUiState$Content.selectedSubCategory);
    }

    @Override
    public final int hashCode() {
        // The fold runs in declaration order with factor 31, and a null selectedItem counts as 0;
        // for hashes 1, 2, null, 3 and 4 the result is ((1 * 31 + 2) * 31 + 0) * 31 + 3 = 31716,
        // then 31716 * 31 + 4 = 983200.
        int hashCode = this.pagingSourceCategory.hashCode() * 31;
        return this.selectedSubCategory.hashCode() + ((this.selectedCategory.hashCode() + ((((this.state.hashCode() + hashCode) * 31) + (this.selectedItem == null ? 0 : this.selectedItem.hashCode())) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The label is just "Content(", the same prefix the list content state prints, so the
        // first field name tells the two apart in logs.
        return "Content(pagingSourceCategory=" + this.pagingSourceCategory + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ", selectedCategory=" + this.selectedCategory + ", selectedSubCategory=" + this.selectedSubCategory + ")";
    }
}

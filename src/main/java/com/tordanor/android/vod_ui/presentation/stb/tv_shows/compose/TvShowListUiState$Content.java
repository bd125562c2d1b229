/*
 * Describes a show list screen that has an item paging source to show. It holds that source, the
 * List global state, an optional selected show, and the selected main and sub categories. It is a
 * TvShowListUiState subclass whose equals and hashCode cover all five fields.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowListUiState$Content extends TvShowListUiState {
    public final PagingSource pagingSourceItems;
    public final TvShowModel.GlobalTvShowModelState.List state;
    public final TvShow selectedItem;
    public final TvShowCategory selectedMainCategory;
    public final TvShowCategory selectedSubCategory;

    /**
     * Only the selected show may be null; the paging source, state and both categories are checked
     * here.
     */
    public TvShowListUiState$Content(PagingSource pagingSource, TvShowModel.GlobalTvShowModelState.List list, TvShow tvShow, TvShowCategory tvShowCategory, TvShowCategory tvShowCategory2) {
        Intrinsics.checkNotNullParameter(pagingSource, "pagingSourceItems");
        Intrinsics.checkNotNullParameter(list, "state");
        Intrinsics.checkNotNullParameter(tvShowCategory, "selectedMainCategory");
        Intrinsics.checkNotNullParameter(tvShowCategory2, "selectedSubCategory");
        this.pagingSourceItems = pagingSource;
        this.state = list;
        this.selectedItem = tvShow;
        this.selectedMainCategory = tvShowCategory;
        this.selectedSubCategory = tvShowCategory2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A category content state with the same values never matches, since only this exact class
        // passes.
        if (!(obj instanceof TvShowListUiState$Content)) {
            return false;
        }
        TvShowListUiState$Content tvShowListUiState$Content = (TvShowListUiState$Content) obj;
        return Intrinsics.areEqual(this.pagingSourceItems, tvShowListUiState$Content.pagingSourceItems) && Intrinsics.areEqual(this.state, tvShowListUiState$Content.state) && Intrinsics.areEqual(this.selectedItem, tvShowListUiState$Content.selectedItem) && Intrinsics.areEqual(this.selectedMainCategory, tvShowListUiState$Content.selectedMainCategory) && Intrinsics.areEqual(this.selectedSubCategory, tvShowListUiState$Content.selectedSubCategory);
    }

    @Override
    public final int hashCode() {
        // The same fold with factor 31 is used: source hash 5, state 1, no selected show, and
        // categories 0 and 0 give ((5 * 31 + 1) * 31 + 0) * 31 = 149916, then 149916 * 31 =
        // 4647396.
        int hashCode = this.pagingSourceItems.hashCode() * 31;
        return this.selectedSubCategory.hashCode() + ((this.selectedMainCategory.hashCode() + ((((this.state.hashCode() + hashCode) * 31) + (this.selectedItem == null ? 0 : this.selectedItem.hashCode())) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The label "Content(" is shared with the category content state, and the leading
        // pagingSourceItems field name tells them apart.
        return "Content(pagingSourceItems=" + this.pagingSourceItems + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ", selectedMainCategory=" + this.selectedMainCategory + ", selectedSubCategory=" + this.selectedSubCategory + ")";
    }
}

/*
 * A main-screen state for the grid layout, bundling an optional channel paging source, the
 * main-screen model state, an optional selected channel, the selected category, the category list
 * and optional featured content. Only state, selectedCategory and categories are null-checked, so
 * code that reads pagingSourceChannels, selectedChannel or featuredContent must handle null.
 * Equality and hashing span all six fields, so a state rebuilt from equal parts equals the earlier
 * one.
 */
package com.tordanor.android.tv_ui.presentation;

import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.TvModel;
import com.tordanor.android.base_core.domain.vod.CategoryContentItem;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.ResultKt;

import kotlinx.collections.immutable.PersistentList;

public final class TvMainUiState$ContentGridType extends TvMainUiState {
    public final TvModel.GlobalTvModelState.MainScreen state;
    public final PagingSource pagingSourceChannels;
    public final ChannelItem selectedChannel;
    public final TvCategory selectedCategory;
    public final PersistentList categories;
    public final CategoryContentItem featuredContent;

    /**
     * Unlike the row-type, list and player states, pagingSourceChannels is not null-checked here
     * and may be null.
     */
    public TvMainUiState$ContentGridType(PagingSource pagingSourceChannels, TvModel.GlobalTvModelState.MainScreen state, ChannelItem selectedChannel, TvCategory selectedCategory, PersistentList categories, CategoryContentItem featuredContent) {
        ResultKt.checkNotNullParameter(state, "state");
        ResultKt.checkNotNullParameter(selectedCategory, "selectedCategory");
        ResultKt.checkNotNullParameter(categories, "categories");
        this.pagingSourceChannels = pagingSourceChannels;
        this.state = state;
        this.selectedChannel = selectedChannel;
        this.selectedCategory = selectedCategory;
        this.categories = categories;
        this.featuredContent = featuredContent;
    }

    @Override
    public int hashCode() {
        PagingSource pagingSource = this.pagingSourceChannels;
        // Null pagingSourceChannels, selectedChannel and featuredContent each contribute 0, so no
        // hashCode is called on null; the fold runs in constructor-parameter order, not field
        // order. With all three null and hashes 1 for state, 2 for category and 3 for categories:
        // 0, then 31, 961, 29853, 925536, plus 0 gives 925536.
        int hashCode = (pagingSource != null ? pagingSource.hashCode() : 0) * 31;
        int hashCode2 = (hashCode + this.state.hashCode()) * 31;
        ChannelItem channelItem = this.selectedChannel;
        int hashCode3 = (hashCode2 + (channelItem != null ? channelItem.hashCode() : 0)) * 31;
        int hashCode4 = (hashCode3 + this.selectedCategory.hashCode()) * 31;
        int hashCode5 = (hashCode4 + this.categories.hashCode()) * 31;
        CategoryContentItem categoryContentItem = this.featuredContent;
        return hashCode5 + (categoryContentItem != null ? categoryContentItem.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ContentGridType(pagingSourceChannels=" + this.pagingSourceChannels + ", state=" + this.state + ", selectedChannel=" + this.selectedChannel + ", selectedCategory=" + this.selectedCategory + ", categories=" + this.categories + ", featuredContent=" + this.featuredContent + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvMainUiState$ContentGridType)) {
            return false;
        }
        TvMainUiState$ContentGridType gridType = (TvMainUiState$ContentGridType) obj;
        // Six comparisons in parameter order, short-circuiting on the first difference.
        return ResultKt.areEqual(this.pagingSourceChannels, gridType.pagingSourceChannels) && ResultKt.areEqual(this.state, gridType.state) && ResultKt.areEqual(this.selectedChannel, gridType.selectedChannel) && ResultKt.areEqual(this.selectedCategory, gridType.selectedCategory) && ResultKt.areEqual(this.categories, gridType.categories) && ResultKt.areEqual(this.featuredContent, gridType.featuredContent);
    }
}

/*
 * A main-screen state for the row layout, holding a category paging source where the grid variant
 * holds a channel one, plus the main-screen model state, an optional selected channel and the
 * selected category. Equality and hashing follow the same four-field pattern as the list content
 * state.
 */
package com.tordanor.android.tv_ui.presentation;

import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.TvModel;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.ResultKt;

public final class TvMainUiState$ContentRowType extends TvMainUiState {
    public final PagingSource pagingSourceCategory;
    public final TvModel.GlobalTvModelState.MainScreen state;
    public final ChannelItem selectedChannel;
    public final TvCategory selectedCategory;

    /**
     * pagingSourceCategory, state and selectedCategory are null-checked; selectedChannel may be
     * null.
     */
    public TvMainUiState$ContentRowType(PagingSource pagingSourceCategory, TvModel.GlobalTvModelState.MainScreen state, ChannelItem selectedChannel, TvCategory selectedCategory) {
        ResultKt.checkNotNullParameter(pagingSourceCategory, "pagingSourceCategory");
        ResultKt.checkNotNullParameter(state, "state");
        ResultKt.checkNotNullParameter(selectedCategory, "selectedCategory");
        this.pagingSourceCategory = pagingSourceCategory;
        this.state = state;
        this.selectedChannel = selectedChannel;
        this.selectedCategory = selectedCategory;
    }

    @Override
    public int hashCode() {
        // With field hashes 2, 3, null and 5: 2*31 = 62, (62+3)*31 = 2015, (2015+0)*31 = 62465,
        // then 62465+5 = 62470.
        int hashCode = this.pagingSourceCategory.hashCode() * 31;
        int hashCode2 = (hashCode + this.state.hashCode()) * 31;
        ChannelItem channelItem = this.selectedChannel;
        int hashCode3 = (hashCode2 + (channelItem != null ? channelItem.hashCode() : 0)) * 31;
        return hashCode3 + this.selectedCategory.hashCode();
    }

    @Override
    public String toString() {
        return "ContentRowType(pagingSourceCategory=" + this.pagingSourceCategory + ", state=" + this.state + ", selectedChannel=" + this.selectedChannel + ", selectedCategory=" + this.selectedCategory + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A ContentGridType is never equal to this state even when the fields they share match,
        // because the check is on this exact class.
        if (!(obj instanceof TvMainUiState$ContentRowType)) {
            return false;
        }
        TvMainUiState$ContentRowType rowType = (TvMainUiState$ContentRowType) obj;
        return ResultKt.areEqual(this.pagingSourceCategory, rowType.pagingSourceCategory) && ResultKt.areEqual(this.state, rowType.state) && ResultKt.areEqual(this.selectedChannel, rowType.selectedChannel) && ResultKt.areEqual(this.selectedCategory, rowType.selectedCategory);
    }
}

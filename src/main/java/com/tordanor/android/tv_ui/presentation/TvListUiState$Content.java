/*
 * Holds the list screen's state once channels are available: the channel paging source, the
 * list-mode model state, an optional selected channel and the selected category, each stored in a
 * final field that only the constructor sets. Equality and hashing cover all four fields, so two
 * instances built from equal parts compare equal and a state holder can tell a real change from a
 * repeated one.
 */
package com.tordanor.android.tv_ui.presentation;

import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.TvModel;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.ResultKt;

public final class TvListUiState$Content extends TvListUiState {
    public final PagingSource pagingSourceChannels;
    public final TvModel.GlobalTvModelState.LIST state;
    public final ChannelItem selectedChannel;
    public final TvCategory selectedCategory;

    /**
     * Every argument except selectedChannel goes through the null check; selectedChannel alone may
     * be null.
     */
    public TvListUiState$Content(PagingSource pagingSourceChannels, TvModel.GlobalTvModelState.LIST state, ChannelItem selectedChannel, TvCategory selectedCategory) {
        ResultKt.checkNotNullParameter(pagingSourceChannels, "pagingSourceChannels");
        ResultKt.checkNotNullParameter(state, "state");
        ResultKt.checkNotNullParameter(selectedCategory, "selectedCategory");
        this.pagingSourceChannels = pagingSourceChannels;
        this.state = state;
        this.selectedChannel = selectedChannel;
        this.selectedCategory = selectedCategory;
    }

    @Override
    public int hashCode() {
        // Folds the fields in parameter order as hash = hash*31 + field, using 0 for a null
        // selectedChannel; with field hashes 1, 2, null and 4 the result is ((1*31+2)*31+0)*31+4 =
        // 31717.
        int hashCode = this.pagingSourceChannels.hashCode() * 31;
        int hashCode2 = (hashCode + this.state.hashCode()) * 31;
        ChannelItem channelItem = this.selectedChannel;
        int hashCode3 = (hashCode2 + (channelItem != null ? channelItem.hashCode() : 0)) * 31;
        return hashCode3 + this.selectedCategory.hashCode();
    }

    @Override
    public String toString() {
        return "Content(pagingSourceChannels=" + this.pagingSourceChannels + ", state=" + this.state + ", selectedChannel=" + this.selectedChannel + ", selectedCategory=" + this.selectedCategory + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvListUiState$Content)) {
            return false;
        }
        TvListUiState$Content content = (TvListUiState$Content) obj;
        // Fields are compared in the same order as the fold, stopping at the first mismatch.
        return ResultKt.areEqual(this.pagingSourceChannels, content.pagingSourceChannels) && ResultKt.areEqual(this.state, content.state) && ResultKt.areEqual(this.selectedChannel, content.selectedChannel) && ResultKt.areEqual(this.selectedCategory, content.selectedCategory);
    }
}

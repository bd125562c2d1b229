/*
 * Player-screen state: the channel paging source, the player-mode model state, the selected
 * channel and the channel selected before it, optional catch-up data and the selected category.
 * Only the paging source, state and category are null-checked; both channel fields and
 * smartCatchupData may be null. Equality and hashing include all six fields, so changing only
 * oldSelectedChannelItem still yields a state that is not equal to the previous one.
 */
package com.tordanor.android.tv_ui.presentation;

import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.TvModel;
import com.tordanor.android.base_core.paging.PagingSource;
import com.tordanor.android.tv_ui.presentation.stb.compose.SmartCatchupData;

import kotlin.ResultKt;

/**
 * Player screen state.
 */
public final class TvPlayerUiState$UiPlayer extends TvPlayerUiState {
    public final TvModel.GlobalTvModelState.PLAYER state;
    public final PagingSource pagingSourceChannels;
    public final ChannelItem selectedChannel;
    public final ChannelItem oldSelectedChannelItem;
    public final SmartCatchupData smartCatchupData;
    public final TvCategory selectedCategory;

    /**
     * Argument order differs from field order, with the paging source first and the category last;
     * hashCode, toString and equals all follow this parameter order.
     */
    public TvPlayerUiState$UiPlayer(PagingSource pagingSourceChannels, TvModel.GlobalTvModelState.PLAYER state, ChannelItem selectedChannel, ChannelItem oldSelectedChannelItem, SmartCatchupData smartCatchupData, TvCategory selectedCategory) {
        ResultKt.checkNotNullParameter(pagingSourceChannels, "pagingSourceChannels");
        ResultKt.checkNotNullParameter(state, "state");
        ResultKt.checkNotNullParameter(selectedCategory, "selectedCategory");
        this.pagingSourceChannels = pagingSourceChannels;
        this.state = state;
        this.selectedChannel = selectedChannel;
        this.oldSelectedChannelItem = oldSelectedChannelItem;
        this.smartCatchupData = smartCatchupData;
        this.selectedCategory = selectedCategory;
    }

    @Override
    public int hashCode() {
        // Each nullable field adds 0 when null. With hashes 1 for the paging source, state and
        // category and the other three null: 31, 992, 30752, 953312, 29552672, plus 1 gives
        // 29552673.
        int hashCode = this.pagingSourceChannels.hashCode() * 31;
        int hashCode2 = (hashCode + this.state.hashCode()) * 31;
        ChannelItem channelItem = this.selectedChannel;
        int hashCode3 = (hashCode2 + (channelItem != null ? channelItem.hashCode() : 0)) * 31;
        ChannelItem oldChannelItem = this.oldSelectedChannelItem;
        int hashCode4 = (hashCode3 + (oldChannelItem != null ? oldChannelItem.hashCode() : 0)) * 31;
        SmartCatchupData smartCatchupData = this.smartCatchupData;
        int hashCode5 = (hashCode4 + (smartCatchupData != null ? smartCatchupData.hashCode() : 0)) * 31;
        return hashCode5 + this.selectedCategory.hashCode();
    }

    @Override
    public String toString() {
        return "UiPlayer(pagingSourceChannels=" + this.pagingSourceChannels + ", state=" + this.state + ", selectedChannel=" + this.selectedChannel + ", oldSelectedChannelItem=" + this.oldSelectedChannelItem + ", smartCatchupData=" + this.smartCatchupData + ", selectedCategory=" + this.selectedCategory + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvPlayerUiState$UiPlayer)) {
            return false;
        }
        TvPlayerUiState$UiPlayer uiPlayer = (TvPlayerUiState$UiPlayer) obj;
        // Six comparisons in parameter order, short-circuiting on the first difference.
        return ResultKt.areEqual(this.pagingSourceChannels, uiPlayer.pagingSourceChannels) && ResultKt.areEqual(this.state, uiPlayer.state) && ResultKt.areEqual(this.selectedChannel, uiPlayer.selectedChannel) && ResultKt.areEqual(this.oldSelectedChannelItem, uiPlayer.oldSelectedChannelItem) && ResultKt.areEqual(this.smartCatchupData, uiPlayer.smartCatchupData) && ResultKt.areEqual(this.selectedCategory, uiPlayer.selectedCategory);
    }
}

/*
 * Defines the two states of the live TV player screen as value classes under TvUiState. UiPlayer
 * bundles the channel paging source, the player sub-state, the selected category and three
 * nullable values: the current channel, a second channel reference and catch-up data.
 * UiPlayerLoading is the state before those exist. Both follow Kotlin data-class conventions:
 * equals, hashCode and toString cover every field, and two states compare by content rather than
 * identity.
 */
package com.tordanor.android.tv_ui.presentation;

import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.TvModel;
import com.tordanor.android.base_core.paging.PagingSource;
import com.tordanor.android.tv_ui.presentation.stb.compose.SmartCatchupData;
import kotlin.jvm.internal.Intrinsics;

/** The live player with its channel list. */
public abstract class TvPlayerUiState extends TvUiState {
    /**
     * Player screen state.
     */
    public static final class UiPlayer extends TvPlayerUiState {
        /**
         * Required sub-state of the player, which the constructor rejects when null.
         */
        public final TvModel.GlobalTvModelState.PLAYER state;
        /**
         * Source of the channels shown with the player, which the constructor rejects when null.
         */
        public final PagingSource pagingSourceChannels;
        /**
         * The channel being played, or null when none is chosen.
         */
        public final ChannelItem selectedChannel;
        /**
         * A second channel reference kept alongside selectedChannel. It is nullable, as are
         * selectedChannel and smartCatchupData.
         */
        public final ChannelItem oldSelectedChannelItem;
        /**
         * Catch-up details for the current playback, or null when there are none.
         */
        public final SmartCatchupData smartCatchupData;
        /**
         * Category the channel list was opened from, which the constructor rejects when null.
         */
        public final TvCategory selectedCategory;

        /**
         * Only pagingSourceChannels, state and selectedCategory are checked here, so a null in any
         * of them throws before any field is set. The three channel and catch-up arguments may be
         * null.
         */
        public UiPlayer(PagingSource pagingSourceChannels, TvModel.GlobalTvModelState.PLAYER state, ChannelItem selectedChannel, ChannelItem oldSelectedChannelItem, SmartCatchupData smartCatchupData, TvCategory selectedCategory) {
            Intrinsics.checkNotNullParameter(pagingSourceChannels, "pagingSourceChannels");
            Intrinsics.checkNotNullParameter(state, "state");
            Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
            this.pagingSourceChannels = pagingSourceChannels;
            this.state = state;
            this.selectedChannel = selectedChannel;
            this.oldSelectedChannelItem = oldSelectedChannelItem;
            this.smartCatchupData = smartCatchupData;
            this.selectedCategory = selectedCategory;
        }

        @Override
        public int hashCode() {
            // Six-field fold with 31, where each of the three nullable fields adds 0 when absent. For
            // example, hashes 1, 2, null, null, null, 6 give 30476199.
            int hashCode = this.pagingSourceChannels.hashCode() * 31;
            // Each step may overflow int and wrap around silently, which hashing allows. Field
            // order matters, so the same values in other fields give a different hash.
            int hashCode2 = (hashCode + this.state.hashCode()) * 31;
            ChannelItem channelItem = this.selectedChannel;
            int hashCode3 = (hashCode2 + (channelItem != null ? channelItem.hashCode() : 0)) * 31;
            ChannelItem oldChannelItem = this.oldSelectedChannelItem;
            int hashCode4 = (hashCode3 + (oldChannelItem != null ? oldChannelItem.hashCode() : 0)) * 31;
            SmartCatchupData smartCatchupData = this.smartCatchupData;
            int hashCode5 = (hashCode4 + (smartCatchupData != null ? smartCatchupData.hashCode() : 0)) * 31;
            // The last field is added without a further multiply, which ends the fold.
            return hashCode5 + this.selectedCategory.hashCode();
        }

        @Override
        public String toString() {
            // Lists the fields in constructor order, and a null field prints as "null".
            return "UiPlayer(pagingSourceChannels=" + this.pagingSourceChannels + ", state=" + this.state + ", selectedChannel=" + this.selectedChannel + ", oldSelectedChannelItem=" + this.oldSelectedChannelItem + ", smartCatchupData=" + this.smartCatchupData + ", selectedCategory=" + this.selectedCategory + ")";
        }

        /**
         * Compares all six fields with the same null-safe equality, so two states that are equal
         * also get equal hashes from hashCode.
         */
        @Override
        public boolean equals(Object obj) {
            // An identity shortcut that skips the six field comparisons.
            if (this == obj) {
                return true;
            }
            // Rejects null and every other TvUiState type. The class is final, so only a UiPlayer
            // gets past this test.
            if (!(obj instanceof UiPlayer)) {
                return false;
            }
            UiPlayer uiPlayer = (UiPlayer) obj;
            // Swapping selectedChannel and oldSelectedChannelItem yields an unequal state.
            return Intrinsics.areEqual(this.pagingSourceChannels, uiPlayer.pagingSourceChannels) && Intrinsics.areEqual(this.state, uiPlayer.state) && Intrinsics.areEqual(this.selectedChannel, uiPlayer.selectedChannel) && Intrinsics.areEqual(this.oldSelectedChannelItem, uiPlayer.oldSelectedChannelItem) && Intrinsics.areEqual(this.smartCatchupData, uiPlayer.smartCatchupData) && Intrinsics.areEqual(this.selectedCategory, uiPlayer.selectedCategory);
        }
    }

    /**
     * Field-less singleton, used through INSTANCE. equals accepts any instance of this class, and
     * hashCode is a constant to stay consistent with that.
     */
    public static final class UiPlayerLoading extends TvPlayerUiState {
        /**
         * The instance that callers match against, as StbTvScreen does in its when branch.
         */
        public static final UiPlayerLoading INSTANCE = new UiPlayerLoading();

        public UiPlayerLoading() {
        }

        @Override
        public String toString() {
            return "UiPlayerLoading";
        }

        @Override
        public int hashCode() {
            // The class has no fields, so any constant keeps hashCode consistent with equals.
            return -1290209147;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // A null argument fails this test and yields false.
            return obj instanceof UiPlayerLoading;
        }
    }
}

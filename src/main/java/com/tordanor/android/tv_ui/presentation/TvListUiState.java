/*
 * Holds the three states a channel list can be in: loading, empty, or content with a paging source
 * of channels. Each state carries the list state and the selected category, both checked as
 * non-null on construction, and Content adds the paging source and an optional selected channel.
 * Each class defines value equality over all its fields, with hashCode and toString built field by
 * field in declaration order.
 */
package com.tordanor.android.tv_ui.presentation;

import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.TvModel;
import com.tordanor.android.base_core.paging.PagingSource;
import kotlin.jvm.internal.Intrinsics;

/** A channel list of one category or source. */
public abstract class TvListUiState extends TvUiState {
    /**
     * The only state with channels to page through; its selected channel may be null.
     */
    public static final class Content extends TvListUiState {
        public final PagingSource pagingSourceChannels;
        public final TvModel.GlobalTvModelState.LIST state;
        public final ChannelItem selectedChannel;
        public final TvCategory selectedCategory;

        public Content(PagingSource pagingSourceChannels, TvModel.GlobalTvModelState.LIST state, ChannelItem selectedChannel, TvCategory selectedCategory) {
            // Each check throws, naming the parameter, when it gets null; selectedChannel is left
            // unchecked because it may be null.
            Intrinsics.checkNotNullParameter(pagingSourceChannels, "pagingSourceChannels");
            Intrinsics.checkNotNullParameter(state, "state");
            Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
            this.pagingSourceChannels = pagingSourceChannels;
            this.state = state;
            this.selectedChannel = selectedChannel;
            this.selectedCategory = selectedCategory;
        }

        @Override
        public int hashCode() {
            // Follows the usual 31-multiplier chain with silent int overflow, and a null selected
            // channel adds 0. For field hashes 1, 2, null and 3 this gives ((1*31 + 2)*31 + 0)*31
            // + 3 = 31716.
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
            // instanceof is false for null, so equals(null) returns false without any field being
            // read.
            if (!(obj instanceof Content)) {
                return false;
            }
            Content content = (Content) obj;
            // Intrinsics.areEqual treats two nulls as equal, so two contents with no selected
            // channel match when their other fields match.
            return Intrinsics.areEqual(this.pagingSourceChannels, content.pagingSourceChannels) && Intrinsics.areEqual(this.state, content.state) && Intrinsics.areEqual(this.selectedChannel, content.selectedChannel) && Intrinsics.areEqual(this.selectedCategory, content.selectedCategory);
        }
    }

    /**
     * Empty and Loading hold the same two fields, yet they are never equal to each other, because
     * each equals method accepts only its own class.
     */
    public static final class Empty extends TvListUiState {
        public final TvModel.GlobalTvModelState.LIST state;
        public final TvCategory selectedCategory;

        public Empty(TvModel.GlobalTvModelState.LIST state, TvCategory selectedCategory) {
            Intrinsics.checkNotNullParameter(state, "state");
            Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
            this.state = state;
            this.selectedCategory = selectedCategory;
        }

        @Override
        public int hashCode() {
            // For state and category hashes 2 and 5 this gives 2*31 + 5 = 67, the same value a
            // Loading with those fields would give.
            int hashCode = this.state.hashCode() * 31;
            return hashCode + this.selectedCategory.hashCode();
        }

        @Override
        public String toString() {
            return "Empty(state=" + this.state + ", selectedCategory=" + this.selectedCategory + ")";
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Empty)) {
                return false;
            }
            Empty empty = (Empty) obj;
            return Intrinsics.areEqual(this.state, empty.state) && Intrinsics.areEqual(this.selectedCategory, empty.selectedCategory);
        }
    }

    /**
     * Matches Empty field for field; only the class and the toString prefix tell the two apart.
     */
    public static final class Loading extends TvListUiState {
        public final TvModel.GlobalTvModelState.LIST state;
        public final TvCategory selectedCategory;

        public Loading(TvModel.GlobalTvModelState.LIST state, TvCategory selectedCategory) {
            Intrinsics.checkNotNullParameter(state, "state");
            Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
            this.state = state;
            this.selectedCategory = selectedCategory;
        }

        @Override
        public int hashCode() {
            int hashCode = this.state.hashCode() * 31;
            return hashCode + this.selectedCategory.hashCode();
        }

        @Override
        public String toString() {
            return "Loading(state=" + this.state + ", selectedCategory=" + this.selectedCategory + ")";
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Loading)) {
                return false;
            }
            Loading loading = (Loading) obj;
            return Intrinsics.areEqual(this.state, loading.state) && Intrinsics.areEqual(this.selectedCategory, loading.selectedCategory);
        }
    }
}

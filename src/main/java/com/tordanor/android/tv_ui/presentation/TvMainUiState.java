/*
 * Models each state of the live TV main screen as its own subclass of TvUiState, so a consumer
 * tells the states apart by type. The two loading states and Empty carry nothing, while
 * ContentGridType and ContentRowType carry what the screen draws. Those two content states behave
 * as values: equals, hashCode and toString are all built from every field they hold. Their
 * constructors reject null for the fields the screen cannot do without and accept null for the
 * rest.
 */
package com.tordanor.android.tv_ui.presentation;

import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.TvModel;
import com.tordanor.android.base_core.domain.vod.CategoryContentItem;
import com.tordanor.android.base_core.paging.PagingSource;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.collections.immutable.PersistentList;

/** The live TV main screen: category rows or the channel grid, while loading, empty or with content. */
public abstract class TvMainUiState extends TvUiState {
    /** Still loading the category rows. */
    public static final class LoadingRowsType extends TvMainUiState {
        /**
         * One shared instance stands for this state; with no equals override it compares by
         * identity, so a separately made object would not be equal to it.
         */
        public static final LoadingRowsType INSTANCE = new LoadingRowsType();
    }

    /** Still loading the channel grid. */
    public static final class LoadingGridType extends TvMainUiState {
        public static final LoadingGridType INSTANCE = new LoadingGridType();
    }

    /** Nothing to show. */
    public static final class Empty extends TvMainUiState {
        public static final Empty INSTANCE = new Empty();
    }

    /**
     * Grid content: the channels' paging source alongside the screen model state, the selected
     * channel and category, the category list and an optional featured item.
     */
    public static final class ContentGridType extends TvMainUiState {
        public final TvModel.GlobalTvModelState.MainScreen state;
        /**
         * Unlike ContentRowType's paging source this may be null; hashCode then counts it as 0,
         * and it equals another null.
         */
        public final PagingSource pagingSourceChannels;
        public final ChannelItem selectedChannel;
        public final TvCategory selectedCategory;
        public final PersistentList categories;
        public final CategoryContentItem featuredContent;

        /**
         * The parameter order differs from the field order (pagingSourceChannels comes before
         * state), so positional callers must follow this signature.
         */
        public ContentGridType(PagingSource pagingSourceChannels, TvModel.GlobalTvModelState.MainScreen state, ChannelItem selectedChannel, TvCategory selectedCategory, PersistentList categories, CategoryContentItem featuredContent) {
            // Each check throws before any field is set, so no half-built state escapes;
            // pagingSourceChannels, selectedChannel and featuredContent skip the check and may be
            // null.
            Intrinsics.checkNotNullParameter(state, "state");
            Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
            Intrinsics.checkNotNullParameter(categories, "categories");
            this.pagingSourceChannels = pagingSourceChannels;
            this.state = state;
            this.selectedChannel = selectedChannel;
            this.selectedCategory = selectedCategory;
            this.categories = categories;
            this.featuredContent = featuredContent;
        }

        /**
         * Folds the six fields with multiplier 31, null counting as 0, and int overflow wraps
         * silently. Example: hashes of 0 (null source), 1, 0 (no channel), 2, 3 and 0 (no featured
         * item) step through 0, 31, 961, 29853, 925536 and end at 925536.
         */
        @Override
        public int hashCode() {
            PagingSource pagingSource = this.pagingSourceChannels;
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

        /**
         * The class is final, so the instanceof test matches only ContentGridType itself; fields
         * compare through Intrinsics.areEqual, where two nulls count as equal, and the chain stops
         * at the first mismatch.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ContentGridType)) {
                return false;
            }
            ContentGridType gridType = (ContentGridType) obj;
            return Intrinsics.areEqual(this.pagingSourceChannels, gridType.pagingSourceChannels) && Intrinsics.areEqual(this.state, gridType.state) && Intrinsics.areEqual(this.selectedChannel, gridType.selectedChannel) && Intrinsics.areEqual(this.selectedCategory, gridType.selectedCategory) && Intrinsics.areEqual(this.categories, gridType.categories) && Intrinsics.areEqual(this.featuredContent, gridType.featuredContent);
        }
    }

    /**
     * Row content: the category rows' paging source plus the screen model state, an optional
     * selected channel and the selected category; it has no category list or featured item.
     */
    public static final class ContentRowType extends TvMainUiState {
        public final PagingSource pagingSourceCategory;
        public final TvModel.GlobalTvModelState.MainScreen state;
        public final ChannelItem selectedChannel;
        public final TvCategory selectedCategory;

        public ContentRowType(PagingSource pagingSourceCategory, TvModel.GlobalTvModelState.MainScreen state, ChannelItem selectedChannel, TvCategory selectedCategory) {
            // Here the paging source is required, so a null throws; only selectedChannel may be
            // null.
            Intrinsics.checkNotNullParameter(pagingSourceCategory, "pagingSourceCategory");
            Intrinsics.checkNotNullParameter(state, "state");
            Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
            this.pagingSourceCategory = pagingSourceCategory;
            this.state = state;
            this.selectedChannel = selectedChannel;
            this.selectedCategory = selectedCategory;
        }

        /**
         * Same scheme as ContentGridType over four fields. With paging source hash 1, state 2, no
         * channel and category 3, the steps give 31, 1023, 31713 and end at 31716.
         */
        @Override
        public int hashCode() {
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
            if (!(obj instanceof ContentRowType)) {
                return false;
            }
            ContentRowType rowType = (ContentRowType) obj;
            // Equal only when all four fields match, the same fields hashCode uses, so equal
            // states always hash alike.
            return Intrinsics.areEqual(this.pagingSourceCategory, rowType.pagingSourceCategory) && Intrinsics.areEqual(this.state, rowType.state) && Intrinsics.areEqual(this.selectedChannel, rowType.selectedChannel) && Intrinsics.areEqual(this.selectedCategory, rowType.selectedCategory);
        }
    }
}

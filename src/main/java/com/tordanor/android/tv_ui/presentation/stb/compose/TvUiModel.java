/*
 * Immutable snapshot of the TV screen's UI state, assembled by TvUiModelKt.generateTvUiModelNew
 * from a TvModel together with paging sources, smart catchup data, categories and featured
 * content. The builder has already filtered the paging sources and catchup data, so this class
 * only stores what it is given. Equality and hashing cover all ten fields, so a rebuilt model with
 * equal values compares equal to the previous one.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.TvModel;
import com.tordanor.android.base_core.domain.vod.CategoryContentItem;
import com.tordanor.android.base_core.paging.PagingSource;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

public final class TvUiModel {
    public final CategoryContentItem featuredContent;
    /**
     * Supplied by the caller and stored as given; unlike the smart catchup data, it is not
     * filtered against the selected channel.
     */
    public final ChannelItem oldSelectedChannel;
    /**
     * Maps a paging slot to the identity key its source must report; the builder reads key "2" for
     * the category source and key "1" for the channel source.
     */
    public final Map pagingExpectedKeys;
    /**
     * Null when none was passed in, or when its identity key did not match the expected key at
     * build time.
     */
    public final PagingSource pagingSourceCategory;
    /**
     * Same rule as the category source, checked against key "1".
     */
    public final PagingSource pagingSourceChannels;
    public final TvModel.GlobalTvModelState state;
    public final PersistentList categories;
    public final ChannelItem selectedChannel;
    public final TvCategory selectedCategory;
    /**
     * Null unless its channelId matched the selected channel id when the model was built.
     */
    public final SmartCatchupData smartCatchupData;

    /**
     * Only state, selectedCategory and pagingExpectedKeys are null-checked, and hashCode relies on
     * those three being non-null; every other argument, including categories, may be null.
     */
    public TvUiModel(TvModel.GlobalTvModelState state, ChannelItem selectedChannel, TvCategory selectedCategory, PagingSource pagingSourceCategory, PagingSource pagingSourceChannels, ChannelItem oldSelectedChannel, SmartCatchupData smartCatchupData, Map pagingExpectedKeys, PersistentList categories, CategoryContentItem featuredContent) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
        Intrinsics.checkNotNullParameter(pagingExpectedKeys, "pagingExpectedKeys");
        this.state = state;
        this.selectedChannel = selectedChannel;
        this.selectedCategory = selectedCategory;
        this.pagingSourceCategory = pagingSourceCategory;
        this.pagingSourceChannels = pagingSourceChannels;
        this.oldSelectedChannel = oldSelectedChannel;
        this.smartCatchupData = smartCatchupData;
        this.pagingExpectedKeys = pagingExpectedKeys;
        this.categories = categories;
        this.featuredContent = featuredContent;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TvUiModel)) {
            return false;
        }
        TvUiModel tvUiModel = (TvUiModel) object;
        // Fields are compared in constructor order, and the method returns at the first mismatch.
        if (!Intrinsics.areEqual(this.state, tvUiModel.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedChannel, tvUiModel.selectedChannel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCategory, tvUiModel.selectedCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pagingSourceCategory, tvUiModel.pagingSourceCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pagingSourceChannels, tvUiModel.pagingSourceChannels)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.oldSelectedChannel, tvUiModel.oldSelectedChannel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smartCatchupData, tvUiModel.smartCatchupData)) {
            return false;
        }
        // The keys map is compared with Map equality, so two distinct map objects holding the same
        // entries match.
        if (!Intrinsics.areEqual(this.pagingExpectedKeys, tvUiModel.pagingExpectedKeys)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categories, tvUiModel.categories)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.featuredContent, tvUiModel.featuredContent)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each field is folded in constructor order as running*31 + fieldHash, with 0 for a null
        // nullable field; state, selectedCategory and pagingExpectedKeys are hashed directly.
        int hashCode = this.state.hashCode() * 31;
        ChannelItem channelItem = this.selectedChannel;
        int i2 = (hashCode + (channelItem == null ? 0 : channelItem.hashCode())) * 31;
        int hashCode2 = (this.selectedCategory.hashCode() + i2) * 31;
        PagingSource pagingSource = this.pagingSourceCategory;
        int hashCode3 = (hashCode2 + (pagingSource == null ? 0 : pagingSource.hashCode())) * 31;
        PagingSource pagingSource2 = this.pagingSourceChannels;
        int hashCode4 = (hashCode3 + (pagingSource2 == null ? 0 : pagingSource2.hashCode())) * 31;
        ChannelItem channelItem2 = this.oldSelectedChannel;
        int i3 = (hashCode4 + (channelItem2 == null ? 0 : channelItem2.hashCode())) * 31;
        SmartCatchupData smartCatchupData = this.smartCatchupData;
        int i4 = (i3 + (smartCatchupData == null ? 0 : smartCatchupData.hashCode())) * 31;
        int hashCode5 = (this.pagingExpectedKeys.hashCode() + i4) * 31;
        PersistentList persistentList = this.categories;
        int hashCode6 = (hashCode5 + (persistentList == null ? 0 : persistentList.hashCode())) * 31;
        CategoryContentItem categoryContentItem = this.featuredContent;
        return hashCode6 + (categoryContentItem != null ? categoryContentItem.hashCode() : 0);
    }

    public final String toString() {
        return "TvUiModel(state=" + this.state + ", selectedChannel=" + this.selectedChannel + ", selectedCategory=" + this.selectedCategory + ", pagingSourceCategory=" + this.pagingSourceCategory + ", pagingSourceChannels=" + this.pagingSourceChannels + ", oldSelectedChannel=" + this.oldSelectedChannel + ", smartCatchupData=" + this.smartCatchupData + ", pagingExpectedKeys=" + this.pagingExpectedKeys + ", categories=" + this.categories + ", featuredContent=" + this.featuredContent + ")";
    }
}

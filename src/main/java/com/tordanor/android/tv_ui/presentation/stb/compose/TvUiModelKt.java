/*
 * Builds a TvUiModel from a TvModel and drops inputs that do not match it: smart catchup data for
 * a different channel, and paging sources whose identity key differs from the expected key. All
 * other arguments pass through unchanged.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvModel;
import com.tordanor.android.base_core.domain.vod.CategoryContentItem;
import com.tordanor.android.base_core.paging.PagingSource;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

public abstract class TvUiModelKt {
    public static final TvUiModel generateTvUiModelNew(TvModel model, PagingSource pagingSourceCategory, PagingSource pagingSourceChannels, ChannelItem oldSelectedChannel, SmartCatchupData smartCatchupData, Map pagingExpectedKeys, PersistentList categories, CategoryContentItem featuredContent) {
        PagingSource categorySource;
        PagingSource channelSource;
        String expectedKey;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(pagingExpectedKeys, "pagingExpectedKeys");
        TvModel.GlobalTvModelState globalTvState = model.getGlobalTvState();
        ChannelItem selectedChannelItem = model.getChannelModel().getSelectedChannelItem();
        // With no selected channel the id is null; if the catchup data or its channelId is also
        // null, areEqual(null, null) holds and the data is kept. Example: selected id 7 with
        // catchup id 7 keeps the data, while catchup id 8 drops it.
        Integer selectedChannelId = selectedChannelItem == null ? null : Integer.valueOf(selectedChannelItem.getId());
        Integer catchupChannelId = smartCatchupData != null ? smartCatchupData.channelId : null;
        // Smart catchup data is kept only when it belongs to the currently selected channel
        if (!Intrinsics.areEqual(selectedChannelId, catchupChannelId)) {
            smartCatchupData = null;
        }
        // The category source survives only if the map has an entry under "2" equal to its
        // getIdentityKey(); a missing entry or a mismatch yields null.
        if (pagingSourceCategory != null && (expectedKey = (String) pagingExpectedKeys.get("2")) != null && Intrinsics.areEqual(pagingSourceCategory.getIdentityKey(), expectedKey)) {
            categorySource = pagingSourceCategory;
        } else {
            categorySource = null;
        }
        // Same check for the channel source, under key "1".
        if (pagingSourceChannels != null && (expectedKey = (String) pagingExpectedKeys.get("1")) != null && Intrinsics.areEqual(pagingSourceChannels.getIdentityKey(), expectedKey)) {
            channelSource = pagingSourceChannels;
        } else {
            channelSource = null;
        }
        // The model's selectedChannel comes from model.getSelectedChannelItem(), whereas the
        // catchup filter above used the channel model's selected item.
        return new TvUiModel(globalTvState, model.getSelectedChannelItem(), model.getSelectedCategory(), categorySource, channelSource, oldSelectedChannel, smartCatchupData, pagingExpectedKeys, categories, featuredContent);
    }
}

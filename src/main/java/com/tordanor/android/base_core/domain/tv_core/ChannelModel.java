/*
 * Keeps the TV channel screen's selection state: the chosen category, the chosen channel, a search
 * string, and a stack of previous navigation states for stepping back. The category falls back to
 * getAllTvCategory in the constructor, in the setter on null, and in clear. The stack skips a push
 * equal to its current top, is read by peeking its last element, and is popped one entry at a
 * time; clear resets every field together.
 */
package com.tordanor.android.base_core.domain.tv_core;

import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.SpecialCategoryHelperKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;


public final class ChannelModel {
    /**
     * The last element is the top of the stack; no method hands the list itself out, so all
     * changes go through the methods below.
     */
    private List<NavigationItems> channelsScreenStatesStack;
    private TvCategory selectedChannelCategory;
    private ChannelItem selectedChannelItem;
    private String searchString;

    public ChannelModel() {
        this.selectedChannelCategory = SpecialCategoryHelperKt.getAllTvCategory();
        this.channelsScreenStatesStack = new ArrayList();
    }

    public final TvCategory getSelectedCategory() {
        return this.selectedChannelCategory;
    }

    public final void setSelectedCategory(TvCategory category) {
        // A null category resets to the default category rather than being stored as null.
        if (category == null) {
            category = SpecialCategoryHelperKt.getAllTvCategory();
        }
        this.selectedChannelCategory = category;
    }

    public final ChannelItem getSelectedChannelItem() {
        return this.selectedChannelItem;
    }

    public final void setSelectedChannelItem(ChannelItem selectedChannelItem) {
        this.selectedChannelItem = selectedChannelItem;
    }

    public final String getSearchString() {
        return this.searchString;
    }

    public final void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public final void clearSearchString() {
        this.searchString = null;
    }

    public final void addPreviousGlobalLiveState(NavigationItems state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Only the current top is compared, so pushing A then A again leaves a single A, but A, B,
        // A stores three entries.
        if (state != (!this.channelsScreenStatesStack.isEmpty() ? (NavigationItems) CollectionsKt.last(this.channelsScreenStatesStack) : null)) {
            this.channelsScreenStatesStack.add(state);
        }
    }

    public final NavigationItems getPreviousGlobalTvState() {
        return !this.channelsScreenStatesStack.isEmpty() ? (NavigationItems) CollectionsKt.last(this.channelsScreenStatesStack) : null;
    }

    public final void removeStateLastFromStack() {
        try {
            // On an empty list getLastIndex gives -1 and nothing is removed; any exception is
            // swallowed, so popping an empty stack is a no-op.
            int lastIndex = CollectionsKt.getLastIndex(this.channelsScreenStatesStack);
            if (!this.channelsScreenStatesStack.isEmpty() && lastIndex != -1) {
                this.channelsScreenStatesStack.remove(lastIndex);
            }
        } catch (Exception unused) {
        }
    }

    private final void clearTvStateStack() {
        this.channelsScreenStatesStack.clear();
    }

    public final void clear() {
        this.selectedChannelItem = null;
        this.selectedChannelCategory = SpecialCategoryHelperKt.getAllTvCategory();
        clearSearchString();
        clearTvStateStack();
    }
}

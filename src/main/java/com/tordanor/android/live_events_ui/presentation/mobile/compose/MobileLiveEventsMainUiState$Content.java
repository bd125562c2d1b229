/*
 * Snapshot of the live-events main screen: a persistent list of categories, the main-screen state,
 * an optional selected event and an optional paging source for items. Categories and state are
 * required, while selectedItem and pagingSourceItems may be null. Equality compares all four
 * fields with null-safe checks, and hashing folds them in declaration order. A new instance that
 * differs in any field therefore compares unequal.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose;

import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.live_events.LiveEventsState;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

/**
 * Holds the main-screen state and extends MobileLiveEventsMainUiState, so it is accepted
 * wherever a main UI state is expected.
 */
public final class MobileLiveEventsMainUiState$Content extends MobileLiveEventsMainUiState {
    public final PersistentList categories;
    public final LiveEventsState.Main state;
    public final LiveEvent selectedItem;
    public final PagingSource pagingSourceItems;

    public MobileLiveEventsMainUiState$Content(PersistentList categories, LiveEventsState.Main state,
            LiveEvent selectedItem, PagingSource pagingSourceItems) {
        // Only categories and state are checked; a null selection or paging source is allowed, and
        // equals and hashCode handle it.
        Intrinsics.checkNotNullParameter(categories, "categories");
        Intrinsics.checkNotNullParameter(state, "state");
        super();
        this.categories = categories;
        this.state = state;
        this.selectedItem = selectedItem;
        this.pagingSourceItems = pagingSourceItems;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MobileLiveEventsMainUiState$Content)) {
            return false;
        }
        MobileLiveEventsMainUiState$Content content = (MobileLiveEventsMainUiState$Content) o;
        // Categories are compared first through Intrinsics.areEqual, so two lists with equal
        // contents match even when they are different instances.
        if (!Intrinsics.areEqual(categories, content.categories)) {
            return false;
        }
        if (!Intrinsics.areEqual(state, content.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedItem, content.selectedItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(pagingSourceItems, content.pagingSourceItems)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = categories.hashCode() * 31;
        int i1 = (state.hashCode() + i) * 31;
        // Nullable fields contribute 0. With no selection and no paging source, the result is
        // (categories hash * 31 + state hash) * 31 * 31.
        int i2 = (i1 + (selectedItem == null ? 0 : selectedItem.hashCode())) * 31;
        return i2 + (pagingSourceItems != null ? pagingSourceItems.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Content(categories=" + categories + ", state=" + state + ", selectedItem=" + selectedItem
                + ", pagingSourceItems=" + pagingSourceItems + ")";
    }
}

/*
 * Content state of the live-events list screen. It bundles the paging source that feeds the list,
 * the list-screen state and the selected event, which may be null. It sits beside the Empty and
 * Loading variants of the same list UI state. Equality and hashing cover all three fields, and a
 * missing selection hashes as 0.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose;

import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.live_events.LiveEventsState;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class MobileLiveEventsListUiState$Content extends MobileLiveEventsListUiState {
    public final PagingSource pagingSourceItems;
    public final LiveEventsState.List state;
    public final LiveEvent selectedItem;

    public MobileLiveEventsListUiState$Content(PagingSource pagingSourceItems, LiveEventsState.List state,
            LiveEvent selectedItem) {
        // The paging source and the state throw on null; selectedItem alone may be null.
        Intrinsics.checkNotNullParameter(pagingSourceItems, "pagingSourceItems");
        Intrinsics.checkNotNullParameter(state, "state");
        super();
        this.pagingSourceItems = pagingSourceItems;
        this.state = state;
        this.selectedItem = selectedItem;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MobileLiveEventsListUiState$Content)) {
            return false;
        }
        MobileLiveEventsListUiState$Content content = (MobileLiveEventsListUiState$Content) o;
        // Fields are checked in declaration order, and the first mismatch returns false without
        // testing the rest.
        if (!Intrinsics.areEqual(pagingSourceItems, content.pagingSourceItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(state, content.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedItem, content.selectedItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = pagingSourceItems.hashCode() * 31;
        int i1 = (state.hashCode() + i) * 31;
        // A null selection contributes 0, so hashing never dereferences it. With source hash p and
        // state hash s, the result is (p*31 + s)*31.
        return i1 + (selectedItem == null ? 0 : selectedItem.hashCode());
    }

    @Override
    public final String toString() {
        return "Content(pagingSourceItems=" + pagingSourceItems + ", state=" + state + ", selectedItem=" + selectedItem
                + ")";
    }
}

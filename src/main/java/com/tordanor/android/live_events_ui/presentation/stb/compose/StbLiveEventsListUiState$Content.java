/*
 * Holds the loaded data for the live-events list: a non-null paging source of items, the non-null
 * list state and an optional selected event. equals compares the three fields with null-safe
 * equality, hashCode combines them with a multiplier of 31, and toString prints them in the same
 * order.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.live_events.LiveEventsState;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class StbLiveEventsListUiState$Content
        extends StbLiveEventsListUiState {

    public final PagingSource pagingSourceItems;
    public final LiveEventsState.List state;
    /**
     * Null means no event is selected; it is the only field the constructor leaves unchecked.
     */
    public final LiveEvent selectedItem;

    public StbLiveEventsListUiState$Content(PagingSource pagingSourceItems, LiveEventsState.List state,
                                            LiveEvent selectedItem) {
        Intrinsics.checkNotNullParameter(pagingSourceItems, "pagingSourceItems");
        Intrinsics.checkNotNullParameter(state, "state");
        this.pagingSourceItems = pagingSourceItems;
        this.state = state;
        this.selectedItem = selectedItem;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StbLiveEventsListUiState$Content)) {
            return false;
        }
        // The class is final, so this cast is reached only for another list content value.
        StbLiveEventsListUiState$Content content = (StbLiveEventsListUiState$Content) object;
        if (!Intrinsics.areEqual(this.pagingSourceItems, content.pagingSourceItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, content.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedItem, content.selectedItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result21 = 0;
        int result = this.pagingSourceItems.hashCode();
        int result2 = this.state.hashCode();
        LiveEvent liveEvent = this.selectedItem;
        if (liveEvent != null) {
            result21 = liveEvent.hashCode();
        }
        // Example: an item-source hash of 10, a state hash of 0 and no selection give
        // (10*31+0)*31+0 = 9610.
        return (((result * 31) + result2) * 31) + result21;
    }

    @Override
    public final String toString() {
        return "Content(pagingSourceItems=" + this.pagingSourceItems + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ")";
    }
}

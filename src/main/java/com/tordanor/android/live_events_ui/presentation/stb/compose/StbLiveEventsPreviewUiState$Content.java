/*
 * Holds the loaded data for the live-events preview: a non-null paging source of items, the
 * non-null preview state and an optional selected event. The class is a subtype of
 * StbLiveEventsListUiState, so it can be handed to code that accepts that type, while equals
 * matches only another instance of this exact class.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.live_events.LiveEventsState;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class StbLiveEventsPreviewUiState$Content
        extends StbLiveEventsListUiState {

    public final PagingSource pagingSourceItems;
    public final LiveEventsState.Preview state;
    /**
     * Null when nothing is selected; equality and hashing treat two null selections as equal.
     */
    public final LiveEvent selectedItem;

    public StbLiveEventsPreviewUiState$Content(PagingSource pagingSourceItems,
                                               LiveEventsState.Preview state,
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
        // Because the class is final, a list content value with equal-looking fields still fails
        // this test.
        if (!(object instanceof StbLiveEventsPreviewUiState$Content)) {
            return false;
        }
        StbLiveEventsPreviewUiState$Content content = (StbLiveEventsPreviewUiState$Content) object;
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
        // Example: an item-source hash of 2, a state hash of 5 and a selection hashing to 1 give
        // (2*31+5)*31+1 = 67*31+1 = 2078.
        return (((result * 31) + result2) * 31) + result21;
    }

    @Override
    public final String toString() {
        return "Content(pagingSourceItems=" + this.pagingSourceItems + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ")";
    }
}

/*
 * Holds the loaded data for the main live-events screen: a non-null paging source of categories
 * rather than items, the non-null main state and an optional selected event. Instances compare and
 * hash by these three fields, so a new instance built from equal parts is equal to the previous
 * one.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.live_events.LiveEventsState;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class StbLiveEventsMainUiState$Content
        extends StbLiveEventsMainUiState {

    /**
     * Unlike the item-based content states, this one pages categories; equals, hashCode and
     * toString all use this field first.
     */
    public final PagingSource pagingSourceCategory;
    public final LiveEventsState.Main state;
    public final LiveEvent selectedItem;

    public StbLiveEventsMainUiState$Content(PagingSource pagingSourceCategory,
                                            LiveEventsState.Main state,
                                            LiveEvent selectedItem) {
        // A null category source or state throws before any field is set; the selected item may be
        // null.
        Intrinsics.checkNotNullParameter(pagingSourceCategory, "pagingSourceCategory");
        Intrinsics.checkNotNullParameter(state, "state");
        this.pagingSourceCategory = pagingSourceCategory;
        this.state = state;
        this.selectedItem = selectedItem;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StbLiveEventsMainUiState$Content)) {
            return false;
        }
        StbLiveEventsMainUiState$Content content = (StbLiveEventsMainUiState$Content) object;
        if (!Intrinsics.areEqual(this.pagingSourceCategory, content.pagingSourceCategory)) {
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
        int result = this.pagingSourceCategory.hashCode();
        int result2 = this.state.hashCode();
        LiveEvent liveEvent = this.selectedItem;
        if (liveEvent != null) {
            result21 = liveEvent.hashCode();
        }
        // Example: a category-source hash of 3, a state hash of 4 and a selected event hashing to
        // 7 give (3*31+4)*31+7 = 97*31+7 = 3014.
        return (((result * 31) + result2) * 31) + result21;
    }

    @Override
    public final String toString() {
        return "Content(pagingSourceCategory=" + this.pagingSourceCategory + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ")";
    }
}

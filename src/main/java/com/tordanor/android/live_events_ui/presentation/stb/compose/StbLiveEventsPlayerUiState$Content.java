/*
 * Holds the loaded data for the live-events player: a non-null paging source of items, the
 * non-null player state, and two optional events, the current selection and the previous one. Both
 * selections take part in equality, so changing either one produces a value that is not equal to
 * the previous one; equals, hashCode and toString cover all four fields in declaration order.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.live_events.LiveEventsState;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class StbLiveEventsPlayerUiState$Content
        extends StbLiveEventsPlayerUiState {

    public final PagingSource pagingSourceItems;
    public final LiveEventsState.Player state;
    public final LiveEvent selectedItem;
    /**
     * May be null, independently of selectedItem; neither selection is checked in the constructor.
     */
    public final LiveEvent oldSelectedItem;

    public StbLiveEventsPlayerUiState$Content(PagingSource pagingSourceItems,
                                              LiveEventsState.Player state, LiveEvent selectedItem, LiveEvent oldSelectedItem) {
        Intrinsics.checkNotNullParameter(pagingSourceItems, "pagingSourceItems");
        Intrinsics.checkNotNullParameter(state, "state");
        this.pagingSourceItems = pagingSourceItems;
        this.state = state;
        this.selectedItem = selectedItem;
        this.oldSelectedItem = oldSelectedItem;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StbLiveEventsPlayerUiState$Content)) {
            return false;
        }
        StbLiveEventsPlayerUiState$Content content = (StbLiveEventsPlayerUiState$Content) object;
        if (!Intrinsics.areEqual(this.pagingSourceItems, content.pagingSourceItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, content.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedItem, content.selectedItem)) {
            return false;
        }
        // This last check means that two values differing only in their previous selection are not
        // equal.
        if (!Intrinsics.areEqual(this.oldSelectedItem, content.oldSelectedItem)) {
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
        int result3 = liveEvent == null ? 0 : liveEvent.hashCode();
        LiveEvent liveEvent2 = this.oldSelectedItem;
        if (liveEvent2 != null) {
            result21 = liveEvent2.hashCode();
        }
        // Four fields give three multiply-by-31 steps; with hashes 1, 2 and 3 and no previous
        // selection, the result is ((1*31+2)*31+3)*31+0 = 31806, and overflow wraps.
        return (((((result * 31) + result2) * 31) + result3) * 31) + result21;
    }

    @Override
    public final String toString() {
        return "Content(pagingSourceItems=" + this.pagingSourceItems + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ", oldSelectedItem=" + this.oldSelectedItem + ")";
    }
}

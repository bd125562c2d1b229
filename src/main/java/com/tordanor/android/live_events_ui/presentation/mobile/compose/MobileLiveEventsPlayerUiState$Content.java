/*
 * Snapshot of the live-events player screen: a required paging source and player state, plus the
 * current and previous selected events, either of which may be null. Equality checks all four
 * fields null-safely, and hashing folds them in declaration order. Changing only the previous
 * selection therefore still yields an unequal state.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose;

import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.live_events.LiveEventsState;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Player screen content. It extends MobileLiveEventsPlayerUiState and keeps both selectedItem
 * and oldSelectedItem alongside the paging source.
 */
public final class MobileLiveEventsPlayerUiState$Content extends MobileLiveEventsPlayerUiState {
    public final PagingSource pagingSourceItems;
    public final LiveEventsState.Player state;
    public final LiveEvent selectedItem;
    public final LiveEvent oldSelectedItem;

    public MobileLiveEventsPlayerUiState$Content(PagingSource pagingSourceItems, LiveEventsState.Player state,
            LiveEvent selectedItem, LiveEvent oldSelectedItem) {
        // The paging source and the state throw on null; both selections are optional.
        Intrinsics.checkNotNullParameter(pagingSourceItems, "pagingSourceItems");
        Intrinsics.checkNotNullParameter(state, "state");
        super();
        this.pagingSourceItems = pagingSourceItems;
        this.state = state;
        this.selectedItem = selectedItem;
        this.oldSelectedItem = oldSelectedItem;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MobileLiveEventsPlayerUiState$Content)) {
            return false;
        }
        MobileLiveEventsPlayerUiState$Content content = (MobileLiveEventsPlayerUiState$Content) o;
        // Checks follow declaration order, and the first mismatch returns false without testing
        // later fields.
        if (!Intrinsics.areEqual(pagingSourceItems, content.pagingSourceItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(state, content.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedItem, content.selectedItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(oldSelectedItem, content.oldSelectedItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = pagingSourceItems.hashCode() * 31;
        int i1 = (state.hashCode() + i) * 31;
        int i2 = (i1 + (selectedItem == null ? 0 : selectedItem.hashCode())) * 31;
        // Null selections contribute 0. With source hash p, state hash s and both selections null,
        // the result is (p*31 + s)*31*31.
        return i2 + (oldSelectedItem != null ? oldSelectedItem.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Content(pagingSourceItems=" + pagingSourceItems + ", state=" + state + ", selectedItem=" + selectedItem
                + ", oldSelectedItem=" + oldSelectedItem + ")";
    }
}

/*
 * Loading variant of the list UI state, holding just the list-screen state. It mirrors Empty field
 * for field; only the class checked in equals and the toString label tell the two apart.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose;

import com.tordanor.android.base_core.domain.live_events.LiveEventsState;

import kotlin.jvm.internal.Intrinsics;

public final class MobileLiveEventsListUiState$Loading extends MobileLiveEventsListUiState {
    public final LiveEventsState.List state;

    public MobileLiveEventsListUiState$Loading(LiveEventsState.List state) {
        // Rejecting a null state here lets equals and hashCode use it without guards.
        Intrinsics.checkNotNullParameter(state, "state");
        super();
        this.state = state;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MobileLiveEventsListUiState$Loading)) {
            return false;
        }
        MobileLiveEventsListUiState$Loading loading = (MobileLiveEventsListUiState$Loading) o;
        if (!Intrinsics.areEqual(state, loading.state)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return state.hashCode();
    }

    @Override
    public final String toString() {
        return "Loading(state=" + state + ")";
    }
}

/*
 * Marks the live-events preview as still loading, and carries only the non-null preview state;
 * equality and hashing both come straight from that state, so two loading values with equal states
 * are interchangeable.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose;

import com.tordanor.android.base_core.domain.live_events.LiveEventsState;

import kotlin.jvm.internal.Intrinsics;

public final class MobileLiveEventsPreviewUiState$Loading
        extends MobileLiveEventsListUiState {

    public final LiveEventsState.Preview state;

    /**
     * Rejecting null here is what lets hashCode and toString use the state without a guard.
     */
    public MobileLiveEventsPreviewUiState$Loading(LiveEventsState.Preview state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof MobileLiveEventsPreviewUiState$Loading)) {
            return false;
        } else {
            MobileLiveEventsPreviewUiState$Loading mobileLiveEventsPreviewUiState$Loading = (MobileLiveEventsPreviewUiState$Loading) object;
            // The class is final, so the instanceof test above only admits another loading value,
            // and the state comparison then decides.
            if (!Intrinsics.areEqual(this.state, mobileLiveEventsPreviewUiState$Loading.state)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode();
    }

    @Override
    public final String toString() {
        return "Loading(state=" + this.state + ")";
    }
}

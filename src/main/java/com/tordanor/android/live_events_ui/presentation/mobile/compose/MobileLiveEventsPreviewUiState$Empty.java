/*
 * Marks the live-events preview as having nothing to show, and carries only the non-null preview
 * state; two instances are equal exactly when their states are equal, and the hash is the state's
 * own hash, which keeps equals and hashCode consistent.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose;

import com.tordanor.android.base_core.domain.live_events.LiveEventsState;

import kotlin.jvm.internal.Intrinsics;

public final class MobileLiveEventsPreviewUiState$Empty
        extends MobileLiveEventsListUiState {

    public final LiveEventsState.Preview state;

    /**
     * A null state throws here, which is why hashCode can call state.hashCode() without a null
     * check.
     */
    public MobileLiveEventsPreviewUiState$Empty(LiveEventsState.Preview state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof MobileLiveEventsPreviewUiState$Empty)) {
            return false;
        } else {
            MobileLiveEventsPreviewUiState$Empty mobileLiveEventsPreviewUiState$Empty = (MobileLiveEventsPreviewUiState$Empty) object;
            if (!Intrinsics.areEqual(this.state, mobileLiveEventsPreviewUiState$Empty.state)) {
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
        return "Empty(state=" + this.state + ")";
    }
}

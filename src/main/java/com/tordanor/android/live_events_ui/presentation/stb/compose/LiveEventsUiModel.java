/*
 * Bundles what one screen needs for live events: an optional selected event, the required events
 * state, and two optional paging sources, one for events and one for categories. Only the state is
 * checked for null at construction, so equals uses null-safe comparison for every field and
 * hashCode substitutes 0 for each absent reference.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.live_events.LiveEventsState;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class LiveEventsUiModel {

    public final LiveEvent selectedLiveEvent;
    public final LiveEventsState state;
    public final PagingSource eventsSource;
    public final PagingSource categoriesSource;

    /**
     * The selected event and both sources may each be passed as null; only a null state throws.
     */
    public LiveEventsUiModel(LiveEvent selectedLiveEvent, LiveEventsState state,
                             PagingSource eventsSource, PagingSource categoriesSource) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.selectedLiveEvent = selectedLiveEvent;
        this.state = state;
        this.eventsSource = eventsSource;
        this.categoriesSource = categoriesSource;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof LiveEventsUiModel)) {
            return false;
        } else {
            LiveEventsUiModel liveEventsUiModel = (LiveEventsUiModel) object;
            // Fields are compared in declaration order, and the first mismatch returns false.
            if (!Intrinsics.areEqual(this.selectedLiveEvent, liveEventsUiModel.selectedLiveEvent)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.state, liveEventsUiModel.state)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.eventsSource, liveEventsUiModel.eventsSource)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.categoriesSource, liveEventsUiModel.categoriesSource)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Starts at 0 so that a null categories source contributes nothing to the final step.
        int result = 0;
        LiveEvent liveEvent = this.selectedLiveEvent;
        int result2 = liveEvent == null ? 0 : liveEvent.hashCode();
        int result3 = this.state.hashCode();
        PagingSource eventsSource = this.eventsSource;
        int result4 = eventsSource == null ? 0 : eventsSource.hashCode();
        PagingSource categoriesSource = this.categoriesSource;
        if (categoriesSource != null) {
            result = categoriesSource.hashCode();
        }
        // Worked example: with no selection, a state hash of 5 and both sources null, the result
        // is ((0*31+5)*31+0)*31+0 = 4805; int overflow wraps silently.
        return (((((result2 * 31) + result3) * 31) + result4) * 31) + result;
    }

    @Override
    public final String toString() {
        return "LiveEventsUiModel(selectedLiveEvent=" + this.selectedLiveEvent + ", state=" + this.state + ", eventsSource=" + this.eventsSource + ", categoriesSource=" + this.categoriesSource + ")";
    }
}

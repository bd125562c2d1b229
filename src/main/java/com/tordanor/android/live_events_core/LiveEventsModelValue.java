/*
 * Pairs a LiveEventsModel with an Event as one value, both required non-null. Because
 * LiveEventsModel does not override equals or hashCode, two values are equal only when they hold
 * the very same model instance and equal events.
 */
package com.tordanor.android.live_events_core;

import com.tordanor.android.base_core.domain.Event;

import kotlin.jvm.internal.Intrinsics;

public final class LiveEventsModelValue {
    public final LiveEventsModel model;
    public final Event event;

    public LiveEventsModelValue(LiveEventsModel model, Event event) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(event, "event");
        this.model = model;
        this.event = event;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveEventsModelValue)) {
            return false;
        }
        LiveEventsModelValue liveEventsModelValue = (LiveEventsModelValue) other;
        return Intrinsics.areEqual(this.model, liveEventsModelValue.model) && Intrinsics.areEqual(this.event, liveEventsModelValue.event);
    }

    @Override
    public int hashCode() {
        // Follows the usual 31-multiplier scheme, so its result matches equals over the same two
        // fields.
        return (this.model.hashCode() * 31) + this.event.hashCode();
    }

    @Override
    public String toString() {
        return "LiveEventsModelValue(model=" + this.model + ", event=" + this.event + ')';
    }
}

/*
 * Pairs a non-null TvShowModel with a non-null Event as one immutable value, with value equality
 * and a readable toString.
 */
package com.tordanor.android.vod_core.tv_show.entity;

import com.tordanor.android.base_core.domain.Event;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowModelValue {
    public final TvShowModel model;
    public final Event event;

    public TvShowModelValue(TvShowModel tvShowModel, Event event) {
        // checkNotNullParameter throws on a null argument. This lets hashCode and toString use
        // both fields without null checks.
        Intrinsics.checkNotNullParameter(tvShowModel, "model");
        Intrinsics.checkNotNullParameter(event, "event");
        this.model = tvShowModel;
        this.event = event;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TvShowModelValue)) {
            return false;
        } else {
            TvShowModelValue value = (TvShowModelValue) obj;
            // The model is compared before the event, and both comparisons are null-safe.
            if (!Intrinsics.areEqual(this.model, value.model)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.event, value.event);
            }
        }
    }

    public int hashCode() {
        // A model hashing to 2 and an event hashing to 3 give 2*31+3 = 65.
        int result = this.model.hashCode();

        result *= 31;
        return result + this.event.hashCode();
    }

    public String toString() {
        return "TvShowModelValue(model=" + this.model + ", event=" + this.event + ")";
    }
}

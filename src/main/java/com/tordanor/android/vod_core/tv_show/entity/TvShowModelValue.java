package com.tordanor.android.vod_core.tv_show.entity;

import com.tordanor.android.base_core.domain.Event;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;

import kotlin.ResultKt;

public final class TvShowModelValue {
    public final TvShowModel model;
    public final Event event;

    /**
     * Both values must be non-null, which lets hashCode and toString use them without guards.
     */
    public TvShowModelValue(TvShowModel tvShowModel, Event event) {
        ResultKt.checkNotNullParameter(tvShowModel, "model");
        ResultKt.checkNotNullParameter(event, "event");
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
            if (!ResultKt.areEqual(this.model, value.model)) {
                return false;
            } else {
                return ResultKt.areEqual(this.event, value.event);
            }
        }
    }

    public int hashCode() {
        // Computes model*31 + event, over the same two fields that equals compares.
        int result = this.model.hashCode();

        result *= 31;
        return result + this.event.hashCode();
    }

    public String toString() {
        return "TvShowModelValue(model=" + this.model + ", event=" + this.event + ")";
    }
}

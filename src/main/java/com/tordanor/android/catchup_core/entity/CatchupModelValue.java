/*
 * A value pairing a CatchupModel with an Event, both required to be non-null at construction.
 * Equality uses Kotlin's null-safe comparison on both fields, hashCode combines them with
 * multiplier 31, and toString prints both.
 */
package com.tordanor.android.catchup_core.entity;

import com.tordanor.android.base_core.domain.Event;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel;

import kotlin.jvm.internal.Intrinsics;

public final class CatchupModelValue {
    public final CatchupModel model;
    public final Event event;

    public CatchupModelValue(CatchupModel model, Event event) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(event, "event");
        this.model = model;
        this.event = event;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof CatchupModelValue) && Intrinsics.areEqual(model, ((CatchupModelValue) other).model) && Intrinsics.areEqual(event, ((CatchupModelValue) other).event)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        CatchupModel model = this.model;
        // The null branches cannot be taken for an instance built by this constructor, since both
        // final fields are checked there; a model hash of 2 and an event hash of 5 give 2 * 31 + 5
        // = 67.
        int result = model != null ? model.hashCode() : 0;
        result *= 31;
        Event event = this.event;
        return result + (event != null ? event.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CatchupModelValue(model=" + this.model + ", event=" + this.event + ")";
    }
}

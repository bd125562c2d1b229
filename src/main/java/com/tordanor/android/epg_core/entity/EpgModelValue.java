/*
 * Pairs a guide model holder with the event that goes with it as an immutable value. Both parts
 * must be non-null, and equals, hashCode and toString are all built from exactly these two fields.
 */
package com.tordanor.android.epg_core.entity;

import com.tordanor.android.base_core.domain.Event;

import kotlin.jvm.internal.Intrinsics;

import org.jsoup.nodes.EpgModelHolder;

public final class EpgModelValue {
    public final EpgModelHolder model;
    public final Event event;

    public EpgModelValue(EpgModelHolder model, Event event) {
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
        if (!(other instanceof EpgModelValue)) {
            return false;
        }
        EpgModelValue that = (EpgModelValue) other;
        if (!Intrinsics.areEqual(this.model, that.model)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.event, that.event)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as model * 31 + event, so hashes of 3 and 4 give 97.
        int result = this.model.hashCode();
        result = (result * 31) + this.event.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Produces text such as EpgModelValue(model=M, event=E), using each part's toString.
        builder.append("EpgModelValue(model=").append(this.model).append(", ");
        builder.append("event=").append(this.event);
        builder.append(')');
        return builder.toString();
    }
}

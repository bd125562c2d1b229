/*
 * Immutable pair of a ComplexColorCompat model and an Event, both required non-null at
 * construction, with equality, hashing and toString built from both.
 */
package com.tordanor.android.mainscreen_core;


import com.tordanor.android.base_core.domain.Event;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenModelValue {
    public final ComplexColorCompat model;
    public final Event event;

    public MainScreenModelValue(ComplexColorCompat model, Event event) {
        // Checks run before assignment, so hashCode below can dereference both fields without a
        // null guard.
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(event, "event");
        this.model = model;
        this.event = event;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainScreenModelValue)) {
            return false;
        }
        MainScreenModelValue mainScreenModelValue = (MainScreenModelValue) obj;
        return Intrinsics.areEqual(this.model, mainScreenModelValue.model) && Intrinsics.areEqual(this.event, mainScreenModelValue.event);
    }

    public final int hashCode() {
        // Equivalent to model*31 + event, e.g. a model hash of 2 and an event hash of 3 give 65.
        return this.event.hashCode() + (this.model.hashCode() * 31);
    }

    public final String toString() {
        return "MainScreenModelValue(model=" + this.model + ", event=" + this.event + ")";
    }
}

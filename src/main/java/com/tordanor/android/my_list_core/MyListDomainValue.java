/*
 * Immutable pair of a SelectionModel and an Event, both required to be non-null. Equality and
 * hashing compare the model first and then the event.
 */
package com.tordanor.android.my_list_core;

import com.tordanor.android.base_core.domain.Event;

import kotlin.jvm.internal.Intrinsics;


public final class MyListDomainValue {
    public final SelectionModel model;
    public final Event event;

    public MyListDomainValue(SelectionModel model, Event event) {
        // Both checks throw on null before any field is assigned, so a constructed instance never
        // holds a null. That is why hashCode can dereference both fields directly.
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(event, "event");
        this.model = model;
        this.event = event;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MyListDomainValue)) {
            return false;
        }
        MyListDomainValue myListDomainValue = (MyListDomainValue) obj;
        if (!Intrinsics.areEqual(this.model, myListDomainValue.model)) {
            return false;
        }
        return Intrinsics.areEqual(this.event, myListDomainValue.event);
    }

    public final int hashCode() {
        // Computes model*31 + event. For example, a model hash of 2 and an event hash of 3 give
        // 65.
        return this.event.hashCode() + (this.model.hashCode() * 31);
    }

    public final String toString() {
        return "MyListDomainValue(model=" + this.model + ", event=" + this.event + ")";
    }
}

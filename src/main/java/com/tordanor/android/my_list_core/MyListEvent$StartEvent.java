/*
 * BaseEvent that carries a starting list of data. It reports no navigation target, and equality
 * and hashing depend only on the list.
 */
package com.tordanor.android.my_list_core;

import com.tordanor.android.base_core.domain.BaseEvent;
import com.tordanor.android.base_core.domain.NavigationItems;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MyListEvent$StartEvent extends BaseEvent {
    public final List data;

    /**
     * Stores the list without a null check, but hashCode dereferences it, so a null list makes
     * hashCode throw.
     */
    public MyListEvent$StartEvent(ArrayList arrayList) {
        this.data = arrayList;
    }

    /**
     * Returns null because this event carries no navigation target.
     */
    @Override
    public final NavigationItems getNavItem() {
        return null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MyListEvent$StartEvent)) {
            return false;
        }
        return Intrinsics.areEqual(this.data, ((MyListEvent$StartEvent) obj).data);
    }

    public final int hashCode() {
        return this.data.hashCode();
    }
}

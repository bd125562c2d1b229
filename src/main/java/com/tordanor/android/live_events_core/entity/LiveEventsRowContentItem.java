/*
 * Represents one row of live events that share a status, implementing RowGlobalItem with its item
 * list, id, position index, optional error, data type and optional name. Status, items and type
 * are checked non-null at construction. Error and name may be null, and the row is never a
 * sub-category row. equals and hashCode cover every field, including that flag, so rows with the
 * same content compare equal.
 */
package com.tordanor.android.live_events_core.entity;

import com.tordanor.android.base_core.domain.RequestStatus;
import com.tordanor.android.base_core.domain.RowGlobalItem;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

public final class LiveEventsRowContentItem implements RowGlobalItem {
    public final LiveEventStatus status;
    public final PersistentList items;
    public final int id;
    public final int index;
    /**
     * Null when the row has no error to show.
     */
    public final RequestStatus.ERROR error;
    public final SourceDataType type;
    public final String name;
    /**
     * Always false, because the constructor sets it so for every instance.
     */
    public final boolean isSubCategoryItems;

    @Override
    public boolean isSubCategoryItems() {
        return this.isSubCategoryItems;
    }

    /**
     * No getter exposes index; callers read the public field directly.
     */
    public LiveEventsRowContentItem(LiveEventStatus status, PersistentList items, int id, int index, RequestStatus.ERROR error, SourceDataType type, String name) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(type, "type");
        this.status = status;
        this.items = items;
        this.id = id;
        this.index = index;
        this.error = error;
        this.type = type;
        this.name = name;
        this.isSubCategoryItems = false;
    }

    @Override
    public String toString() {
        // The name is cast to Object so that a null name prints as "null".
        return "LiveEventsRowContentItem(status=" + this.status + ", items=" + this.items + ", id=" + this.id + ", index=" + this.index + ", error=" + this.error + ", type=" + this.type + ", name=" + ((Object) this.name) + ", isSubCategoryItems=" + isSubCategoryItems() + ')';
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public PersistentList getItems() {
        return this.items;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public SourceDataType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveEventsRowContentItem)) {
            return false;
        }
        LiveEventsRowContentItem liveEventsRowContentItem = (LiveEventsRowContentItem) other;
        // Status is compared by identity, while the items, error, type and name use null-aware
        // equality.
        return this.status == liveEventsRowContentItem.status && Intrinsics.areEqual(this.items, liveEventsRowContentItem.items) && this.id == liveEventsRowContentItem.id && this.index == liveEventsRowContentItem.index && Intrinsics.areEqual(this.error, liveEventsRowContentItem.error) && Intrinsics.areEqual(this.type, liveEventsRowContentItem.type) && Intrinsics.areEqual(this.name, liveEventsRowContentItem.name) && isSubCategoryItems() == liveEventsRowContentItem.isSubCategoryItems();
    }

    @Override
    public int hashCode() {
        // The flag adds 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        // Nullable error and name add 0 when absent.
        return (((((((((((((this.status.hashCode() * 31) + this.items.hashCode()) * 31) + this.id) * 31) + this.index) * 31) + (this.error == null ? 0 : this.error.hashCode())) * 31) + this.type.hashCode()) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31) + (isSubCategoryItems() ? 1231 : 1237);
    }
}

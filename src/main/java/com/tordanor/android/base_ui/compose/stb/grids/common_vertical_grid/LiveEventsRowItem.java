/*
 * Immutable value that pairs a named item with its source data type and a live event status, with
 * equality and hashing over all three fields.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid;

import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus;

import kotlin.jvm.internal.Intrinsics;

public final class LiveEventsRowItem {
    public final BaseNameEntity item;
    public final SourceDataType type;
    public final LiveEventStatus status;

    /**
     * All three arguments are rejected when null, so equals, hashCode and toString can dereference
     * them without checks.
     */
    public LiveEventsRowItem(BaseNameEntity item, SourceDataType type, LiveEventStatus status) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(status, "status");
        this.item = item;
        this.type = type;
        this.status = status;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LiveEventsRowItem)) return false;

        LiveEventsRowItem that = (LiveEventsRowItem) other;
        if (!this.item.equals(that.item)) return false;
        if (!this.type.equals(that.type)) return false;
        // The status is compared by reference with ==, while item and type use equals, so two rows
        // match only when they hold the same status instance.
        return this.status == that.status;
    }

    @Override
    public final int hashCode() {
        int result = this.item.hashCode();
        result = 31 * result + this.type.hashCode();
        result = 31 * result + this.status.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "LiveEventsRowItem(item=" + this.item + ", type=" + this.type + ", status=" + this.status + ')';
    }
}

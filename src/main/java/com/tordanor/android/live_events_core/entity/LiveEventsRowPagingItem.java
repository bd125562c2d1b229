/*
 * Marks a paging placeholder for one live event status. Its id is taken from the status's hash
 * code, so every placeholder for the same status shares the same id.
 */
package com.tordanor.android.live_events_core.entity;

import com.tordanor.android.base_core.domain.BaseIdEntity;
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus;

import kotlin.jvm.internal.Intrinsics;

public final class LiveEventsRowPagingItem implements BaseIdEntity {
    public final LiveEventStatus status;
    public final int id;

    public LiveEventsRowPagingItem(LiveEventStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        // The id stays stable only for as long as the status's hashCode does.
        this.id = status.hashCode();
    }

    @Override // com.tordanor.android.base_core.domain.BaseIdEntity
    public int getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveEventsRowPagingItem)) {
            return false;
        }
        LiveEventsRowPagingItem liveEventsRowPagingItem = (LiveEventsRowPagingItem) other;
        return this.status == liveEventsRowPagingItem.status && this.id == liveEventsRowPagingItem.id;
    }

    @Override
    public int hashCode() {
        // Since id equals status.hashCode(), this comes to that hash times 32 in int arithmetic.
        // Example: a status hash of 10 gives an id of 10 and a hashCode of 320.
        return (this.status.hashCode() * 31) + this.id;
    }

    @Override
    public String toString() {
        return "LiveEventsRowPagingItem(status=" + this.status + ", id=" + this.id + ')';
    }
}

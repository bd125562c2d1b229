/*
 * An event holding one Catchup item, passed through checkNotNullParameter at construction, whose
 * equality and hash depend on that item alone.
 */
package com.tordanor.android.catchup_core.entity;

import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup;
import com.tordanor.android.epg_core.entity.EpgEvent;

import kotlin.ResultKt;

public final class CatchupEvent$RefreshLockedCatchupSelected extends EpgEvent {
    public final Catchup item;

    public CatchupEvent$RefreshLockedCatchupSelected(Catchup item) {
        super(1, 0);
        ResultKt.checkNotNullParameter(item, "item");
        this.item = item;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof CatchupEvent$RefreshLockedCatchupSelected) && ResultKt.areEqual(this.item, ((CatchupEvent$RefreshLockedCatchupSelected) other).item)) {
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
        Catchup item = this.item;
        // The item's own hash is returned with no null guard, so item must be non-null here; the
        // constructor runs it through checkNotNullParameter.
        return item.hashCode();
    }
}

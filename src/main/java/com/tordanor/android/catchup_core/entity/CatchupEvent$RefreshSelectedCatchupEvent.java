/*
 * An event carrying a SelectedCatchupDto that the constructor does not check, so it may be null.
 * Equality compares only that field, and hashCode uses the DTO's hash, or 0 when it is null.
 */
package com.tordanor.android.catchup_core.entity;

import com.tordanor.android.epg_core.entity.EpgEvent;

import kotlin.ResultKt;

public final class CatchupEvent$RefreshSelectedCatchupEvent extends EpgEvent {
    public final SelectedCatchupDto selectedCatchupDto;

    public CatchupEvent$RefreshSelectedCatchupEvent(SelectedCatchupDto selectedCatchupDto) {
        super(1, 0);
        this.selectedCatchupDto = selectedCatchupDto;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof CatchupEvent$RefreshSelectedCatchupEvent) && ResultKt.areEqual(selectedCatchupDto, ((CatchupEvent$RefreshSelectedCatchupEvent) other).selectedCatchupDto)) {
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
        SelectedCatchupDto selected = this.selectedCatchupDto;
        // A null DTO hashes to 0, the same as any DTO whose own hash is 0.
        return selected != null ? selected.hashCode() : 0;
    }
}

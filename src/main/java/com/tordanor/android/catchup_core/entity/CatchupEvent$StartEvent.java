/*
 * An event carrying the catchup list, the selected catchup and a persistent list of categories,
 * none of them null-checked at construction. Equality requires all three to match, and hashCode
 * folds them in the same order.
 */
package com.tordanor.android.catchup_core.entity;

import com.tordanor.android.epg_core.entity.EpgEvent;

import kotlin.ResultKt;

import kotlinx.collections.immutable.PersistentList;

public final class CatchupEvent$StartEvent extends EpgEvent {
    public final CatchupsDto catchupList;
    public final SelectedCatchupDto selectedCatchupDto;
    public final PersistentList categories;

    public CatchupEvent$StartEvent(CatchupsDto catchupList, SelectedCatchupDto selectedCatchupDto, PersistentList categories) {
        super(1, 0);
        this.catchupList = catchupList;
        this.selectedCatchupDto = selectedCatchupDto;
        this.categories = categories;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CatchupEvent$StartEvent) {
                CatchupEvent$StartEvent event = (CatchupEvent$StartEvent) other;
                // Fields are compared in declaration order, and the first mismatch ends the check.
                if (ResultKt.areEqual(catchupList, event.catchupList) && ResultKt.areEqual(selectedCatchupDto, event.selectedCatchupDto) && ResultKt.areEqual(categories, event.categories)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        CatchupsDto list = this.catchupList;
        // Any of the three fields may be null here; a null field contributes 0.
        int result = list != null ? list.hashCode() : 0;
        result *= 31;
        SelectedCatchupDto selected = this.selectedCatchupDto;
        // The running value is multiplied by 31 before each next field is added: hashes 1, 2 and 3
        // give (1 * 31 + 2) * 31 + 3 = 1026.
        result = (result + (selected != null ? selected.hashCode() : 0)) * 31;
        PersistentList categories = this.categories;
        return result + (categories != null ? categories.hashCode() : 0);
    }
}

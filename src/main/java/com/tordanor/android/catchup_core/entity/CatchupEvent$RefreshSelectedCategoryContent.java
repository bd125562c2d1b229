/*
 * An event pairing a catchup list with the selected catchup, either of which may be null because
 * neither is checked. Equality requires both fields to match, and hashCode combines them.
 */
package com.tordanor.android.catchup_core.entity;

import com.tordanor.android.epg_core.entity.EpgEvent;

import kotlin.ResultKt;

public final class CatchupEvent$RefreshSelectedCategoryContent extends EpgEvent {
    public final CatchupsDto catchupList;
    public final SelectedCatchupDto selectedCatchupDto;

    public CatchupEvent$RefreshSelectedCategoryContent(CatchupsDto catchupList, SelectedCatchupDto selectedCatchupDto) {
        super(1, 0);
        this.catchupList = catchupList;
        this.selectedCatchupDto = selectedCatchupDto;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CatchupEvent$RefreshSelectedCategoryContent) {
                CatchupEvent$RefreshSelectedCategoryContent content = (CatchupEvent$RefreshSelectedCategoryContent) other;
                // The list is compared first; a mismatch there skips the second comparison.
                if (ResultKt.areEqual(catchupList, content.catchupList) && ResultKt.areEqual(selectedCatchupDto, content.selectedCatchupDto)) {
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
        int result = list != null ? list.hashCode() : 0;
        // The result is listHash * 31 + selectedHash, with 0 for a null field: hashes 3 and 4 give
        // 97, and two null fields give 0.
        result *= 31;
        SelectedCatchupDto selected = this.selectedCatchupDto;
        return result + (selected != null ? selected.hashCode() : 0);
    }
}

/*
 * An event carrying a previous and a new CatchupProgramme plus a PlayerItem, none of them
 * null-checked. Equality compares all three by position, and hashCode folds them in the same
 * order.
 */
package com.tordanor.android.catchup_core.entity;

import com.tordanor.android.base_core.domain.PlayerItem;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme;
import com.tordanor.android.epg_core.entity.EpgEvent;

import kotlin.ResultKt;

public final class CatchupEvent$RefreshSelectedProgramEvent extends EpgEvent {
    public final CatchupProgramme oldProgram;
    public final CatchupProgramme newProgram;
    public final PlayerItem basicPlayerItem;

    public CatchupEvent$RefreshSelectedProgramEvent(CatchupProgramme oldProgram, CatchupProgramme newProgram, PlayerItem basicPlayerItem) {
        super(1, 0);
        this.oldProgram = oldProgram;
        this.newProgram = newProgram;
        this.basicPlayerItem = basicPlayerItem;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CatchupEvent$RefreshSelectedProgramEvent) {
                CatchupEvent$RefreshSelectedProgramEvent event = (CatchupEvent$RefreshSelectedProgramEvent) other;
                // Old and new are matched by position, so an event with the two swapped is not
                // equal to this one.
                if (ResultKt.areEqual(oldProgram, event.oldProgram) && ResultKt.areEqual(newProgram, event.newProgram) && ResultKt.areEqual(basicPlayerItem, event.basicPlayerItem)) {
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
        CatchupProgramme program = this.oldProgram;
        int result = program != null ? program.hashCode() : 0;
        result *= 31;
        program = this.newProgram;
        // Order matters: old 1, new 2 and item 3 give (1 * 31 + 2) * 31 + 3 = 1026, while swapping
        // old and new gives (2 * 31 + 1) * 31 + 3 = 1956; a null field contributes 0.
        result = (result + (program != null ? program.hashCode() : 0)) * 31;
        PlayerItem playerItem = this.basicPlayerItem;
        return result + (playerItem != null ? playerItem.hashCode() : 0);
    }
}

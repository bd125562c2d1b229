/*
 * Pairs a catchup programme with a one-argument callback and gives the pair value semantics over
 * both parts.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player;

import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ProgramActionDto {
    public final CatchupProgramme programme;
    public final Function1 finishAction;

    /**
     * Both arguments must be non-null for hashCode to work, because it calls hashCode on each
     * field directly.
     */
    public ProgramActionDto(CatchupProgramme programme, Function1 finishAction) {
        this.programme = programme;
        this.finishAction = finishAction;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgramActionDto)) {
            return false;
        }
        ProgramActionDto programActionDto = (ProgramActionDto) other;
        // Unless the callback's class overrides equals, the callback comparison is by reference.
        // Two instances for the same programme with different callback objects are then not equal.
        return Intrinsics.areEqual((Object) this.programme, (Object) programActionDto.programme) && Intrinsics.areEqual(this.finishAction, programActionDto.finishAction);
    }

    public int hashCode() {
        return (this.programme.hashCode() * 31) + this.finishAction.hashCode();
    }

    public String toString() {
        return "ProgramActionDto(programme=" + this.programme + ", finishAction=" + this.finishAction + ')';
    }
}

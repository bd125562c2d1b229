/*
 * The content state of the catch-up player: the programme list, the selected programme and
 * catch-up, and the selected date, with equals, hashCode and toString built over all four. Unlike
 * the main-screen state, the programme and catch-up are required here. The date is a primitive
 * long, so it can never be absent. programs may be null.
 */
package com.tordanor.android.catchup_ui.presentation.common;

import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme;

import kotlin.ResultKt;

import kotlinx.collections.immutable.PersistentList;

public final class CatchupPlayerUiState$Content extends CatchupPlayerUiState {
    public final PersistentList programs;
    public final CatchupProgramme selectedProgram;
    public final Catchup selectedCatchup;
    public final long selectedDate;

    /**
     * Only selectedProgram and selectedCatchup are null-checked; programs is stored as given, even
     * when it is null.
     */
    public CatchupPlayerUiState$Content(PersistentList programs, CatchupProgramme selectedProgram, Catchup selectedCatchup, long selectedDate) {
        ResultKt.checkNotNullParameter(selectedProgram, "selectedProgram");
        ResultKt.checkNotNullParameter(selectedCatchup, "selectedCatchup");
        this.programs = programs;
        this.selectedProgram = selectedProgram;
        this.selectedCatchup = selectedCatchup;
        this.selectedDate = selectedDate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatchupPlayerUiState$Content)) {
            return false;
        }
        CatchupPlayerUiState$Content catchupPlayerUiState$Content = (CatchupPlayerUiState$Content) obj;
        return ResultKt.areEqual(this.programs, catchupPlayerUiState$Content.programs) && ResultKt.areEqual(this.selectedProgram, catchupPlayerUiState$Content.selectedProgram) && ResultKt.areEqual(this.selectedCatchup, catchupPlayerUiState$Content.selectedCatchup) && this.selectedDate == catchupPlayerUiState$Content.selectedDate;
    }

    public final int hashCode() {
        // programs contributes 0 when null. selectedProgram and selectedCatchup are hashed
        // directly because the constructor guarantees they are non-null.
        int hashCode = (this.selectedCatchup.hashCode() + ((this.selectedProgram.hashCode() + ((this.programs == null ? 0 : this.programs.hashCode()) * 31)) * 31)) * 31;
        long date = this.selectedDate;
        // The long is folded into an int by XOR-ing its high and low 32 bits. For example, date 1
        // adds 1 and date 2^32 also adds 1.
        return hashCode + ((int) (date ^ (date >>> 32)));
    }

    public final String toString() {
        return "Content(programs=" + this.programs + ", selectedProgram=" + this.selectedProgram + ", selectedCatchup=" + this.selectedCatchup + ", selectedDate=" + this.selectedDate + ')';
    }
}

/*
 * Models the catch-up player screen as either the Loading object or a Content value with the day's
 * programmes, the selected programme and catch-up, and the selected date. Content compares by
 * value: equals and hashCode cover all four fields.
 */
package com.tordanor.android.catchup_ui.presentation.common;

import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.collections.immutable.PersistentList;

/** The catch-up player with the programmes of the selected day. */
public abstract class CatchupPlayerUiState extends CatchupUiState {
    public static final class Loading extends CatchupPlayerUiState {
        public static final Loading INSTANCE = new Loading();
    }

    public static final class Content extends CatchupPlayerUiState {
        /**
         * May be null, since the constructor doesn't check it; hashCode counts a null list as 0.
         */
        public final PersistentList<CatchupProgramme> programs;
        public final CatchupProgramme selectedProgram;
        public final Catchup selectedCatchup;
        public final long selectedDate;

        public Content(PersistentList<CatchupProgramme> programs, CatchupProgramme selectedProgram, Catchup selectedCatchup, long selectedDate) {
            // After these checks the programme and catch-up are non-null, which lets hashCode call
            // their hashCode directly.
            Intrinsics.checkNotNullParameter(selectedProgram, "selectedProgram");
            Intrinsics.checkNotNullParameter(selectedCatchup, "selectedCatchup");
            this.programs = programs;
            this.selectedProgram = selectedProgram;
            this.selectedCatchup = selectedCatchup;
            this.selectedDate = selectedDate;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Content)) {
                return false;
            }
            Content catchupPlayerUiState$Content = (Content) obj;
            return Intrinsics.areEqual(this.programs, catchupPlayerUiState$Content.programs) && Intrinsics.areEqual(this.selectedProgram, catchupPlayerUiState$Content.selectedProgram) && Intrinsics.areEqual(this.selectedCatchup, catchupPlayerUiState$Content.selectedCatchup) && this.selectedDate == catchupPlayerUiState$Content.selectedDate;
        }

        public final int hashCode() {
            // Starts from the programmes hash, multiplies by 31 before adding the programme hash,
            // then again before the catch-up hash, then once more for the date.
            int hashCode = (this.selectedCatchup.hashCode() + ((this.selectedProgram.hashCode() + ((this.programs == null ? 0 : this.programs.hashCode()) * 31)) * 31)) * 31;
            long date = this.selectedDate;
            // Folds the 64-bit date into an int by XOR of its high and low halves, as
            // Long.hashCode does; dates 1 and 4294967296 both give 1.
            return hashCode + ((int) (date ^ (date >>> 32)));
        }

        public final String toString() {
            return "Content(programs=" + this.programs + ", selectedProgram=" + this.selectedProgram + ", selectedCatchup=" + this.selectedCatchup + ", selectedDate=" + this.selectedDate + ')';
        }
    }
}

/*
 * An immutable snapshot of what the catch-up main screen shows, extending CatchupMainUiState: the
 * category list, the chosen programme, catch-up, date and category, the loaded catch-up data and
 * the feature's global state. The constructor sets all eight fields once. equals, hashCode and
 * toString are all built over the full field set, so two snapshots are equal only when every field
 * matches. categories and featureState are checked against null; the other six fields may be null
 * and are handled as such everywhere.
 */
package com.tordanor.android.catchup_ui.presentation.common;

import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme;
import com.tordanor.android.catchup_core.entity.CatchupsDto;
import com.tordanor.android.catchup_core.entity.SelectedCatchupDto;

import kotlin.ResultKt;

import kotlinx.collections.immutable.PersistentList;

public final class CatchupMainUiState$Content extends CatchupMainUiState {
    public final PersistentList categories;
    public final CatchupProgramme selectedProgram;
    public final Catchup selectedCatchup;
    /**
     * This is a boxed Long, so it may be null, and equals and hashCode treat null as a value of
     * its own.
     */
    public final Long selectedDate;
    public final CatchupsDto catchups;
    public final SelectedCatchupDto selectedCatchupData;
    public final TvCategory selectedCategory;
    public final CatchupModel.GlobalCatchupModelState featureState;

    /**
     * The parameter order differs from the field order: selectedCategory comes first and
     * categories last. This matches CatchupUiModel's constructor, so take care when passing
     * arguments by position.
     */
    public CatchupMainUiState$Content(TvCategory selectedCategory, Catchup selectedCatchup, CatchupModel.GlobalCatchupModelState featureState, CatchupProgramme selectedProgram, CatchupsDto catchups, SelectedCatchupDto selectedCatchupData, Long selectedDate, PersistentList categories) {
        super();
        // Both checks run before any field is assigned, so a null here stops construction before a
        // partly filled object exists.
        ResultKt.checkNotNullParameter(categories, "categories");
        ResultKt.checkNotNullParameter(featureState, "featureState");
        this.categories = categories;
        this.selectedProgram = selectedProgram;
        this.selectedCatchup = selectedCatchup;
        this.selectedDate = selectedDate;
        this.catchups = catchups;
        this.selectedCatchupData = selectedCatchupData;
        this.selectedCategory = selectedCategory;
        this.featureState = featureState;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatchupMainUiState$Content)) {
            return false;
        }
        CatchupMainUiState$Content catchupMainUiState$Content = (CatchupMainUiState$Content) obj;
        // Fields are compared in declaration order, and the comparison stops at the first
        // mismatch.
        return ResultKt.areEqual(this.categories, catchupMainUiState$Content.categories) && ResultKt.areEqual(this.selectedProgram, catchupMainUiState$Content.selectedProgram) && ResultKt.areEqual(this.selectedCatchup, catchupMainUiState$Content.selectedCatchup) && ResultKt.areEqual(this.selectedDate, catchupMainUiState$Content.selectedDate) && ResultKt.areEqual(this.catchups, catchupMainUiState$Content.catchups) && ResultKt.areEqual(this.selectedCatchupData, catchupMainUiState$Content.selectedCatchupData) && ResultKt.areEqual(this.selectedCategory, catchupMainUiState$Content.selectedCategory) && ResultKt.areEqual(this.featureState, catchupMainUiState$Content.featureState);
    }

    public final int hashCode() {
        // Fields are folded with the 31 multiplier in the same order as equals, and a null field
        // adds 0. For example, if all six nullable fields are null, the result is
        // featureState.hashCode() + categories.hashCode() * 31^7, with int overflow wrapping
        // silently.
        int hashCode = this.categories.hashCode() * 31;
        CatchupProgramme catchupProgramme = this.selectedProgram;
        int hashCode2 = (hashCode + (catchupProgramme == null ? 0 : catchupProgramme.hashCode())) * 31;
        Catchup catchup = this.selectedCatchup;
        int hashCode3 = (hashCode2 + (catchup == null ? 0 : catchup.hashCode())) * 31;
        Long date = this.selectedDate;
        int hashCode4 = (hashCode3 + (date == null ? 0 : date.hashCode())) * 31;
        CatchupsDto catchupsDto = this.catchups;
        int hashCode5 = (hashCode4 + (catchupsDto == null ? 0 : catchupsDto.hashCode())) * 31;
        SelectedCatchupDto selectedCatchupDto = this.selectedCatchupData;
        int hashCode6 = (hashCode5 + (selectedCatchupDto == null ? 0 : selectedCatchupDto.hashCode())) * 31;
        TvCategory tvCategory = this.selectedCategory;
        // featureState is added last without a null guard, because the constructor has already
        // rejected null for it.
        return this.featureState.hashCode() + ((hashCode6 + (tvCategory != null ? tvCategory.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "Content(categories=" + this.categories + ", selectedProgram=" + this.selectedProgram + ", selectedCatchup=" + this.selectedCatchup + ", selectedDate=" + this.selectedDate + ", catchups=" + this.catchups + ", selectedCatchupData=" + this.selectedCatchupData + ", selectedCategory=" + this.selectedCategory + ", featureState=" + this.featureState + ')';
    }
}

/*
 * One value that carries the catch-up feature's selection and data: the selected catch-up, date
 * and programme, the global model state, the catch-up list, the selected catch-up data, the
 * categories and the selected category. CatchupUiModelKt.generateCatchupUIModel builds it from a
 * CatchupModel plus lists supplied by the caller. Only state and selectedCategory are required.
 * This is the reverse of CatchupMainUiState$Content, where categories is required and
 * selectedCategory is optional.
 */
package com.tordanor.android.catchup_ui.presentation.common;

import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme;
import com.tordanor.android.catchup_core.entity.CatchupsDto;
import com.tordanor.android.catchup_core.entity.SelectedCatchupDto;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

public final class CatchupUiModel {
    public final Catchup selectedCatchup;
    /**
     * This holds the selected date. generateCatchupUIModel fills it from
     * getSelectedDateForCurrentCatchup, and it may be null.
     */
    public final Long selectedData;
    public final CatchupProgramme selectedProgram;
    public final CatchupModel.GlobalCatchupModelState state;
    public final CatchupsDto catchupList;
    public final SelectedCatchupDto selectedCatchupDto;
    public final PersistentList categories;
    public final TvCategory selectedCategory;

    /**
     * The argument order matches CatchupMainUiState$Content's constructor. The parameters catchup
     * and catchupsDto are stored as selectedCatchup and catchupList.
     */
    public CatchupUiModel(TvCategory selectedCategory, Catchup catchup, CatchupModel.GlobalCatchupModelState state, CatchupProgramme catchupProgramme, CatchupsDto catchupsDto, SelectedCatchupDto selectedCatchupDto, Long selectedData, PersistentList categories) {
        // Intrinsics.checkNotNullParameter throws if state or selectedCategory is null, and the
        // exception message names the parameter.
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
        this.selectedCatchup = catchup;
        this.selectedData = selectedData;
        this.selectedProgram = catchupProgramme;
        this.state = state;
        this.catchupList = catchupsDto;
        this.selectedCatchupDto = selectedCatchupDto;
        this.categories = categories;
        this.selectedCategory = selectedCategory;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatchupUiModel)) {
            return false;
        }
        CatchupUiModel catchupUiModel = (CatchupUiModel) obj;
        // All eight fields must match. state and selectedCategory are compared like the others,
        // even though they can never be null here.
        return Intrinsics.areEqual(this.selectedCatchup, catchupUiModel.selectedCatchup) && Intrinsics.areEqual(this.selectedData, catchupUiModel.selectedData) && Intrinsics.areEqual(this.selectedProgram, catchupUiModel.selectedProgram) && Intrinsics.areEqual(this.state, catchupUiModel.state) && Intrinsics.areEqual(this.catchupList, catchupUiModel.catchupList) && Intrinsics.areEqual(this.selectedCatchupDto, catchupUiModel.selectedCatchupDto) && Intrinsics.areEqual(this.categories, catchupUiModel.categories) && Intrinsics.areEqual(this.selectedCategory, catchupUiModel.selectedCategory);
    }

    public final int hashCode() {
        // i stays 0 when categories is null, so a missing list and an empty list can still hash
        // differently.
        int i = 0;
        Catchup catchup = this.selectedCatchup;
        int hashCode = (catchup == null ? 0 : catchup.hashCode()) * 31;
        Long data = this.selectedData;
        int hashCode2 = (hashCode + (data == null ? 0 : data.hashCode())) * 31;
        CatchupProgramme catchupProgramme = this.selectedProgram;
        // state is folded in without a null guard, because the constructor has already rejected
        // null for it.
        int hashCode3 = (this.state.hashCode() + ((hashCode2 + (catchupProgramme == null ? 0 : catchupProgramme.hashCode())) * 31)) * 31;
        CatchupsDto catchupsDto = this.catchupList;
        int hashCode4 = (hashCode3 + (catchupsDto == null ? 0 : catchupsDto.hashCode())) * 31;
        SelectedCatchupDto selectedCatchupDto = this.selectedCatchupDto;
        int hashCode5 = (hashCode4 + (selectedCatchupDto == null ? 0 : selectedCatchupDto.hashCode())) * 31;
        PersistentList persistentList = this.categories;
        if (persistentList != null) {
            i = persistentList.hashCode();
        }
        // selectedCategory is added last and hashed directly, because the constructor guarantees
        // it is non-null.
        return this.selectedCategory.hashCode() + ((hashCode5 + i) * 31);
    }

    public final String toString() {
        return "CatchupUiModel(selectedCatchup=" + this.selectedCatchup + ", selectedData=" + this.selectedData + ", selectedProgram=" + this.selectedProgram + ", state=" + this.state + ", catchupList=" + this.catchupList + ", selectedCatchupDto=" + this.selectedCatchupDto + ", categories=" + this.categories + ", selectedCategory=" + this.selectedCategory + ')';
    }
}

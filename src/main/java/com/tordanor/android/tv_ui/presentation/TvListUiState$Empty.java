/*
 * A list-screen state with no paging source and no selected channel, carrying only the list-mode
 * model state and the selected category, both null-checked, with equality and hashing over just
 * those two fields.
 */
package com.tordanor.android.tv_ui.presentation;

import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.TvModel;

import kotlin.ResultKt;

public final class TvListUiState$Empty extends TvListUiState {
    public final TvModel.GlobalTvModelState.LIST state;
    public final TvCategory selectedCategory;

    public TvListUiState$Empty(TvModel.GlobalTvModelState.LIST state, TvCategory selectedCategory) {
        ResultKt.checkNotNullParameter(state, "state");
        ResultKt.checkNotNullParameter(selectedCategory, "selectedCategory");
        this.state = state;
        this.selectedCategory = selectedCategory;
    }

    @Override
    public int hashCode() {
        // With field hashes 3 and 5 the result is 3*31+5 = 98; a Loading state with the same
        // fields hashes the same, and only the instanceof check in equals keeps the two apart.
        int hashCode = this.state.hashCode() * 31;
        return hashCode + this.selectedCategory.hashCode();
    }

    @Override
    public String toString() {
        return "Empty(state=" + this.state + ", selectedCategory=" + this.selectedCategory + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvListUiState$Empty)) {
            return false;
        }
        TvListUiState$Empty empty = (TvListUiState$Empty) obj;
        return ResultKt.areEqual(this.state, empty.state) && ResultKt.areEqual(this.selectedCategory, empty.selectedCategory);
    }
}

/*
 * A list-screen state carrying the same two fields as the empty variant, the list-mode model state
 * and the selected category, both null-checked, with no paging source or channel.
 */
package com.tordanor.android.tv_ui.presentation;

import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.TvModel;

import kotlin.ResultKt;

public final class TvListUiState$Loading extends TvListUiState {
    public final TvModel.GlobalTvModelState.LIST state;
    public final TvCategory selectedCategory;

    public TvListUiState$Loading(TvModel.GlobalTvModelState.LIST state, TvCategory selectedCategory) {
        ResultKt.checkNotNullParameter(state, "state");
        ResultKt.checkNotNullParameter(selectedCategory, "selectedCategory");
        this.state = state;
        this.selectedCategory = selectedCategory;
    }

    @Override
    public int hashCode() {
        // Same 31-based fold as the other states: the state hash times 31 plus the category hash.
        int hashCode = this.state.hashCode() * 31;
        return hashCode + this.selectedCategory.hashCode();
    }

    @Override
    public String toString() {
        return "Loading(state=" + this.state + ", selectedCategory=" + this.selectedCategory + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Limiting equality to this class means a Loading and an Empty built from equal state and
        // category are never equal, even though their hashes match.
        if (!(obj instanceof TvListUiState$Loading)) {
            return false;
        }
        TvListUiState$Loading loading = (TvListUiState$Loading) obj;
        return ResultKt.areEqual(this.state, loading.state) && ResultKt.areEqual(this.selectedCategory, loading.selectedCategory);
    }
}

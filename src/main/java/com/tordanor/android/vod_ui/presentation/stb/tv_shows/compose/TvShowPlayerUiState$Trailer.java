/*
 * TV show trailer state that carries only the required selected show. Two instances are equal
 * exactly when their shows are equal.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShow;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowPlayerUiState$Trailer extends TvShowPlayerUiState {
    public final TvShow selectedItem;

    public TvShowPlayerUiState$Trailer(TvShow selectedItem) {
        super();
        Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        this.selectedItem = selectedItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvShowPlayerUiState$Trailer)) {
            return false;
        }
        return Intrinsics.areEqual(this.selectedItem, ((TvShowPlayerUiState$Trailer) obj).selectedItem);
    }

    public final int hashCode() {
        // Uses the show's own hash, which stays consistent with equals because equals compares
        // only this field.
        return this.selectedItem.hashCode();
    }

    public final String toString() {
        return "Trailer(selectedItem=" + this.selectedItem + ")";
    }
}

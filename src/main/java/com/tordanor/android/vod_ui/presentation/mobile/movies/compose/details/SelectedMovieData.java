/*
 * Bundles one selected movie with three zero-argument callbacks, for the favourite, trailer and
 * play actions, into an immutable value with field-by-field equality, hashing and a readable
 * string.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose.details;

import com.tordanor.android.base_core.domain.movie.Movie;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class SelectedMovieData {
    public final Function0 favClick;
    public final Function0 playClick;
    public final Movie selectedItem;
    public final Function0 trailerClick;

    /**
     * Only selectedItem is null-checked, and a null movie throws from Intrinsics; the three
     * callbacks are stored exactly as given.
     */
    public SelectedMovieData(Movie selectedItem, Function0 favClick, Function0 trailerClick, Function0 playClick) {
        Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        this.selectedItem = selectedItem;
        this.favClick = favClick;
        this.trailerClick = trailerClick;
        this.playClick = playClick;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectedMovieData)) {
            return false;
        }
        SelectedMovieData selectedMovieData = (SelectedMovieData) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the left
        // value; the first field that differs returns false.
        if (!Intrinsics.areEqual(this.selectedItem, selectedMovieData.selectedItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.favClick, selectedMovieData.favClick)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trailerClick, selectedMovieData.trailerClick)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playClick, selectedMovieData.playClick)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash folds with a 31 multiplier in the order selectedItem, favClick, trailerClick,
        // playClick. With hashes 1, 2, 3 and 4 it gives ((1*31+2)*31+3)*31+4 = 31810, and larger
        // values wrap on int overflow.
        return this.playClick.hashCode() + ((this.trailerClick.hashCode() + ((this.favClick.hashCode() + (this.selectedItem.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "SelectedMovieData(selectedItem=" + this.selectedItem + ", favClick=" + this.favClick + ", trailerClick=" + this.trailerClick + ", playClick=" + this.playClick + ")";
    }
}

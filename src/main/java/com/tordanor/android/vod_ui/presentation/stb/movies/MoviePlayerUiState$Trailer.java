/*
 * Trailer state holding one required movie; equality, hashing and the string form come from that
 * movie alone. It extends MoviePlayerUiState.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies;

import com.tordanor.android.base_core.domain.movie.Movie;

import kotlin.jvm.internal.Intrinsics;

public final class MoviePlayerUiState$Trailer extends MoviePlayerUiState {
    public final Movie selectedItem;

    /**
     * Unlike the player Content state, the movie here cannot be null; a null argument throws from
     * Intrinsics.
     */
    public MoviePlayerUiState$Trailer(Movie selectedItem) {
        Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        this.selectedItem = selectedItem;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoviePlayerUiState$Trailer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedItem, ((MoviePlayerUiState$Trailer) obj).selectedItem)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash equals the movie's own hash, so a Trailer and its movie hash alike even though
        // they are never equal.
        return this.selectedItem.hashCode();
    }

    public final String toString() {
        return "Trailer(selectedItem=" + this.selectedItem + ")";
    }
}

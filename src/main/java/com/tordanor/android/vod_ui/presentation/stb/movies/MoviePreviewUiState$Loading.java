/*
 * Immutable loading state for the movie preview. It holds the chosen main and sub category and the
 * preview state, all required to be non-null, and equals, hashCode and toString cover exactly
 * these three fields.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies;

import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.movie.MoviesModel;

import kotlin.jvm.internal.Intrinsics;

public final class MoviePreviewUiState$Loading extends MoviePlayerUiState {
    public final MovieCategory selectedMainCategory;
    public final MovieCategory selectedSubCategory;
    public final MoviesModel.GlobalMoviesModelState.Preview state;

    public MoviePreviewUiState$Loading(MovieCategory selectedMainCategory, MovieCategory selectedSubCategory, MoviesModel.GlobalMoviesModelState.Preview state) {
        super();
        Intrinsics.checkNotNullParameter(selectedMainCategory, "selectedMainCategory");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        Intrinsics.checkNotNullParameter(state, "state");
        this.selectedMainCategory = selectedMainCategory;
        this.selectedSubCategory = selectedSubCategory;
        this.state = state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoviePreviewUiState$Loading)) {
            return false;
        }
        MoviePreviewUiState$Loading loading = (MoviePreviewUiState$Loading) obj;
        // Compares main category, then sub category, then state, and returns false at the first
        // mismatch.
        if (!Intrinsics.areEqual(this.selectedMainCategory, loading.selectedMainCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedSubCategory, loading.selectedSubCategory)) {
            return false;
        }
        return Intrinsics.areEqual(this.state, loading.state);
    }

    public final int hashCode() {
        // No null branch is needed because the constructor rejects nulls. For example, main 1, sub
        // 2 and state 3 give 3 + (2 + 31) * 31 = 1026.
        return this.state.hashCode() + ((this.selectedSubCategory.hashCode() + (this.selectedMainCategory.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "Loading(selectedMainCategory=" + this.selectedMainCategory + ", selectedSubCategory=" + this.selectedSubCategory + ", state=" + this.state + ")";
    }
}

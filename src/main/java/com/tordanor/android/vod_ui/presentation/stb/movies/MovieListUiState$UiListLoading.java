/*
 * Loading state for the list screen that keeps the main and sub categories and the model's List
 * state. Unlike the list Content state, it holds no paging source and no selected movie; equality,
 * hashing and the string form use its three fields.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies;

import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.movie.MoviesModel;

import kotlin.jvm.internal.Intrinsics;

public final class MovieListUiState$UiListLoading extends MovieListUiState {
    public final MovieCategory selectedMainCategory;
    public final MovieCategory selectedSubCategory;
    public final MoviesModel.GlobalMoviesModelState.List state;

    /**
     * All three arguments are required and throw from Intrinsics when null, so equals and hashCode
     * never need null branches.
     */
    public MovieListUiState$UiListLoading(MovieCategory selectedMainCategory, MovieCategory selectedSubCategory, MoviesModel.GlobalMoviesModelState.List state) {
        Intrinsics.checkNotNullParameter(selectedMainCategory, "selectedMainCategory");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        Intrinsics.checkNotNullParameter(state, "state");
        this.selectedMainCategory = selectedMainCategory;
        this.selectedSubCategory = selectedSubCategory;
        this.state = state;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MovieListUiState$UiListLoading)) {
            return false;
        }
        MovieListUiState$UiListLoading loading = (MovieListUiState$UiListLoading) obj;
        // Fields are compared in constructor order: main category, then sub category, then state.
        // The first difference returns false.
        if (!Intrinsics.areEqual(this.selectedMainCategory, loading.selectedMainCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedSubCategory, loading.selectedSubCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, loading.state)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is (main*31 + sub)*31 + state; with hashes 1, 2 and 3 that is (31+2)*31+3 =
        // 1026.
        return this.state.hashCode() + ((this.selectedSubCategory.hashCode() + (this.selectedMainCategory.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "UiListLoading(selectedMainCategory=" + this.selectedMainCategory + ", selectedSubCategory=" + this.selectedSubCategory + ", state=" + this.state + ")";
    }
}

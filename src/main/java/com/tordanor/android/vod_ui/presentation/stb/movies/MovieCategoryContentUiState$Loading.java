/*
 * Loading state that carries only the selected category; equality, hashing and the string form all
 * depend on that one field.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies;

import com.tordanor.android.base_core.domain.movie.MovieCategory;

import kotlin.jvm.internal.Intrinsics;

public final class MovieCategoryContentUiState$Loading extends MoviePlayerUiState {
    public final MovieCategory selectedCategory;

    /**
     * The category is required and a null throws here, so hashCode can dereference it without a
     * null branch.
     */
    public MovieCategoryContentUiState$Loading(MovieCategory selectedCategory) {
        Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
        this.selectedCategory = selectedCategory;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MovieCategoryContentUiState$Loading)) {
            return false;
        }
        // Two Loading states are equal exactly when their categories are equal, whether or not
        // they are the same object.
        if (!Intrinsics.areEqual(this.selectedCategory, ((MovieCategoryContentUiState$Loading) obj).selectedCategory)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.selectedCategory.hashCode();
    }

    public final String toString() {
        return "Loading(selectedCategory=" + this.selectedCategory + ")";
    }
}

/*
 * Immutable snapshot of the main movies screen: the category paging source, the model's Main
 * state, the focused movie, and the selected category and subcategory. It is compared, hashed and
 * printed by value over all five fields, and it extends MovieMainUiState.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies;

import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.movie.MoviesModel;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class MovieMainUiState$Content extends MovieMainUiState {
    public final Movie selectedItem;
    public final MovieCategory selectedCategory;
    public final MovieCategory selectedSubCategory;
    public final PagingSource pagingSourceCategory;
    public final MoviesModel.GlobalMoviesModelState.Main state;

    /**
     * Each argument except selectedItem is null-checked in order, and the first null throws before
     * any field is assigned.
     */
    public MovieMainUiState$Content(PagingSource pagingSourceCategory, MoviesModel.GlobalMoviesModelState.Main state, Movie selectedItem, MovieCategory selectedCategory, MovieCategory selectedSubCategory) {
        Intrinsics.checkNotNullParameter(pagingSourceCategory, "pagingSourceCategory");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        this.pagingSourceCategory = pagingSourceCategory;
        this.state = state;
        this.selectedItem = selectedItem;
        this.selectedCategory = selectedCategory;
        this.selectedSubCategory = selectedSubCategory;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MovieMainUiState$Content)) {
            return false;
        }
        MovieMainUiState$Content content = (MovieMainUiState$Content) obj;
        // The five fields are compared in constructor order with areEqual, so a null selectedItem
        // equals only another null selectedItem.
        if (!Intrinsics.areEqual(this.pagingSourceCategory, content.pagingSourceCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, content.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedItem, content.selectedItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCategory, content.selectedCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedSubCategory, content.selectedSubCategory)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // This follows the same fold as the other Content states: pagingSourceCategory times 31
        // plus state, then times 31 to make room for the movie.
        int hashCode = (this.state.hashCode() + (this.pagingSourceCategory.hashCode() * 31)) * 31;
        Movie movie = this.selectedItem;
        // With a focused movie of hash 10 and every other hash 0, the result is 10*31*31 = 9610,
        // because the item sits two multiplications before the end.
        return this.selectedSubCategory.hashCode() + ((this.selectedCategory.hashCode() + ((hashCode + (movie == null ? 0 : movie.hashCode())) * 31)) * 31);
    }

    public final String toString() {
        return "Content(pagingSourceCategory=" + this.pagingSourceCategory + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ", selectedCategory=" + this.selectedCategory + ", selectedSubCategory=" + this.selectedSubCategory + ")";
    }
}

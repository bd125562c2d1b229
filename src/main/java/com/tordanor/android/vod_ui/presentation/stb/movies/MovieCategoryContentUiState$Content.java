/*
 * Immutable snapshot of a category-content screen: the category paging source, the model's
 * CategoryContent state, the focused movie, and the chosen category and subcategory. Equality,
 * hashing and the string form use all five fields. It extends MoviePlayerUiState, as do the Empty,
 * Loading and Trailer states.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies;

import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.movie.MoviesModel;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class MovieCategoryContentUiState$Content extends MoviePlayerUiState {
    public final MovieCategory selectedCategory;
    public final Movie selectedItem;
    public final MovieCategory selectedSubCategory;
    public final PagingSource pagingSourceCategory;
    public final MoviesModel.GlobalMoviesModelState.CategoryContent state;

    /**
     * Each argument except selectedItem is checked in order, and the first null throws before any
     * field is assigned. Only selectedItem may be null.
     */
    public MovieCategoryContentUiState$Content(PagingSource pagingSourceCategory, MoviesModel.GlobalMoviesModelState.CategoryContent state, Movie selectedItem, MovieCategory selectedCategory, MovieCategory selectedSubCategory) {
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
        if (!(obj instanceof MovieCategoryContentUiState$Content)) {
            return false;
        }
        MovieCategoryContentUiState$Content content = (MovieCategoryContentUiState$Content) obj;
        // Fields are compared in constructor order, and the first difference returns false. A null
        // selectedItem equals only another null selectedItem.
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
        // The running value starts as pagingSourceCategory times 31 plus state, then is multiplied
        // by 31 to make room for the movie.
        int hashCode = (this.state.hashCode() + (this.pagingSourceCategory.hashCode() * 31)) * 31;
        Movie movie = this.selectedItem;
        // A null selectedItem adds 0. With hashes 1, 2, 3 and 4 for the paging source, state,
        // category and subcategory and no item, the result is (((1*31+2)*31+0)*31+3)*31+4 =
        // 983200.
        return this.selectedSubCategory.hashCode() + ((this.selectedCategory.hashCode() + ((hashCode + (movie == null ? 0 : movie.hashCode())) * 31)) * 31);
    }

    public final String toString() {
        return "Content(pagingSourceCategory=" + this.pagingSourceCategory + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ", selectedCategory=" + this.selectedCategory + ", selectedSubCategory=" + this.selectedSubCategory + ")";
    }
}

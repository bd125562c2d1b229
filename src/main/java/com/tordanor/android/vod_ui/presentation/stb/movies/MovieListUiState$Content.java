/*
 * Immutable state for a list screen: the item paging source, the model's List state, the focused
 * movie, and the main and sub categories. Equality, hashing and the string form cover all five
 * fields. It extends MovieListUiState alongside UiListLoading.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies;

import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.movie.MoviesModel;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class MovieListUiState$Content extends MovieListUiState {
    public final Movie selectedItem;
    public final MovieCategory selectedMainCategory;
    public final MovieCategory selectedSubCategory;
    public final PagingSource pagingSourceItems;
    public final MoviesModel.GlobalMoviesModelState.List state;

    /**
     * pagingSourceItems, state, selectedMainCategory and selectedSubCategory throw from Intrinsics
     * when null; only selectedItem is allowed to be null.
     */
    public MovieListUiState$Content(PagingSource pagingSourceItems, MoviesModel.GlobalMoviesModelState.List state, Movie selectedItem, MovieCategory selectedMainCategory, MovieCategory selectedSubCategory) {
        Intrinsics.checkNotNullParameter(pagingSourceItems, "pagingSourceItems");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(selectedMainCategory, "selectedMainCategory");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        this.pagingSourceItems = pagingSourceItems;
        this.state = state;
        this.selectedItem = selectedItem;
        this.selectedMainCategory = selectedMainCategory;
        this.selectedSubCategory = selectedSubCategory;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MovieListUiState$Content)) {
            return false;
        }
        MovieListUiState$Content content = (MovieListUiState$Content) obj;
        // Fields are compared in constructor order and the first differing field returns false;
        // areEqual treats two null selectedItem values as equal.
        if (!Intrinsics.areEqual(this.pagingSourceItems, content.pagingSourceItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, content.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedItem, content.selectedItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedMainCategory, content.selectedMainCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedSubCategory, content.selectedSubCategory)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // pagingSourceItems and state are folded first, giving (p*31 + s)*31 as the running value
        // before the movie is added.
        int hashCode = (this.state.hashCode() + (this.pagingSourceItems.hashCode() * 31)) * 31;
        Movie movie = this.selectedItem;
        // A null selectedItem adds 0. For example, p=2, s=1, no item, main=0 and sub=5 gives
        // (((2*31+1)*31+0)*31+0)*31+5 = 1876838.
        return this.selectedSubCategory.hashCode() + ((this.selectedMainCategory.hashCode() + ((hashCode + (movie == null ? 0 : movie.hashCode())) * 31)) * 31);
    }

    public final String toString() {
        return "Content(pagingSourceItems=" + this.pagingSourceItems + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ", selectedMainCategory=" + this.selectedMainCategory + ", selectedSubCategory=" + this.selectedSubCategory + ")";
    }
}

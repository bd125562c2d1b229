/*
 * Player-screen state holding the item paging source, the model's Player state, the current and
 * previous selected movies, and the main and sub categories. Equality, hashing and the string form
 * cover all six fields. Both movie fields may be null; the other four are required at
 * construction.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies;

import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.movie.MoviesModel;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class MoviePlayerUiState$Content extends MoviePlayerUiState {
    public final Movie oldSelectedItem;
    public final Movie selectedItem;
    public final MovieCategory selectedMainCategory;
    public final MovieCategory selectedSubCategory;
    public final PagingSource pagingSourceItems;
    public final MoviesModel.GlobalMoviesModelState.Player state;

    /**
     * selectedItem comes before oldSelectedItem, and both are of type Movie, so the compiler
     * cannot catch them being passed in the wrong order.
     */
    public MoviePlayerUiState$Content(PagingSource pagingSourceItems, MoviesModel.GlobalMoviesModelState.Player state, Movie selectedItem, Movie oldSelectedItem, MovieCategory selectedMainCategory, MovieCategory selectedSubCategory) {
        Intrinsics.checkNotNullParameter(pagingSourceItems, "pagingSourceItems");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(selectedMainCategory, "selectedMainCategory");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        this.pagingSourceItems = pagingSourceItems;
        this.state = state;
        this.selectedItem = selectedItem;
        this.oldSelectedItem = oldSelectedItem;
        this.selectedMainCategory = selectedMainCategory;
        this.selectedSubCategory = selectedSubCategory;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoviePlayerUiState$Content)) {
            return false;
        }
        MoviePlayerUiState$Content content = (MoviePlayerUiState$Content) obj;
        if (!Intrinsics.areEqual(this.pagingSourceItems, content.pagingSourceItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, content.state)) {
            return false;
        }
        // Both movie fields take part in equality, so a change to oldSelectedItem alone yields a
        // state that is not equal to the previous one.
        if (!Intrinsics.areEqual(this.selectedItem, content.selectedItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.oldSelectedItem, content.oldSelectedItem)) {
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
        int hashCode = (this.state.hashCode() + (this.pagingSourceItems.hashCode() * 31)) * 31;
        Movie movie = this.selectedItem;
        // selectedHash is the running value after the current movie, already multiplied by 31; a
        // null movie adds 0.
        int selectedHash = (hashCode + (movie == null ? 0 : movie.hashCode())) * 31;
        Movie oldMovie = this.oldSelectedItem;
        // oldSelectedItem also adds 0 when null. With every hash equal to 1, the result is
        // ((((1*31+1)*31+1)*31+1)*31+1)*31+1 = 29583456.
        return this.selectedSubCategory.hashCode() + ((this.selectedMainCategory.hashCode() + ((selectedHash + (oldMovie != null ? oldMovie.hashCode() : 0)) * 31)) * 31);
    }

    public final String toString() {
        return "Content(pagingSourceItems=" + this.pagingSourceItems + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ", oldSelectedItem=" + this.oldSelectedItem + ", selectedMainCategory=" + this.selectedMainCategory + ", selectedSubCategory=" + this.selectedSubCategory + ")";
    }
}

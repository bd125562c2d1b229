/*
 * Immutable snapshot of the movie preview content: the paging source, preview state, selected
 * movie, main and sub category, and the previously selected movie. equals, hashCode and toString
 * cover all six fields, so separate instances with equal parts compare equal. selectedItem and
 * oldSelectedMovie may be null. The other four are checked in the constructor.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies;

import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.movie.MoviesModel;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class MoviePreviewUiState$Content extends MoviePlayerUiState {
    public final Movie oldSelectedMovie;
    public final PagingSource pagingSourceItems;
    public final Movie selectedItem;
    public final MovieCategory selectedMainCategory;
    public final MovieCategory selectedSubCategory;
    public final MoviesModel.GlobalMoviesModelState.Preview state;

    /**
     * Fails at once if pagingSourceItems, state or either category is null. The two Movie
     * arguments are stored as given, including null.
     */
    public MoviePreviewUiState$Content(PagingSource pagingSourceItems, MoviesModel.GlobalMoviesModelState.Preview state, Movie selectedItem, MovieCategory selectedMainCategory, MovieCategory selectedSubCategory, Movie oldSelectedMovie) {
        super();
        Intrinsics.checkNotNullParameter(pagingSourceItems, "pagingSourceItems");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(selectedMainCategory, "selectedMainCategory");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        this.pagingSourceItems = pagingSourceItems;
        this.state = state;
        this.selectedItem = selectedItem;
        this.selectedMainCategory = selectedMainCategory;
        this.selectedSubCategory = selectedSubCategory;
        this.oldSelectedMovie = oldSelectedMovie;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoviePreviewUiState$Content)) {
            return false;
        }
        MoviePreviewUiState$Content content = (MoviePreviewUiState$Content) obj;
        // Fields are compared in constructor order, and the first difference returns false.
        // areEqual treats two nulls as equal, so two snapshots with nothing selected can match.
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
        return Intrinsics.areEqual(this.oldSelectedMovie, content.oldSelectedMovie);
    }

    public final int hashCode() {
        // Each field's hash is multiplied by 31 once for every field after it, and int overflow
        // wraps. For example, with hashes paging 1, state 2, main 3 and sub 4, and both movies
        // null, the steps run 1023, 31713, 31716, 983200, 30479200.
        int hashCode = (this.state.hashCode() + (this.pagingSourceItems.hashCode() * 31)) * 31;
        Movie movie = this.selectedItem;
        int hashCode2 = (this.selectedSubCategory.hashCode() + ((this.selectedMainCategory.hashCode() + ((hashCode + (movie == null ? 0 : movie.hashCode())) * 31)) * 31)) * 31;
        Movie oldMovie = this.oldSelectedMovie;
        // A null previous movie adds 0, matching the null selectedItem case above.
        return hashCode2 + (oldMovie != null ? oldMovie.hashCode() : 0);
    }

    public final String toString() {
        return "Content(pagingSourceItems=" + this.pagingSourceItems + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ", selectedMainCategory=" + this.selectedMainCategory + ", selectedSubCategory=" + this.selectedSubCategory + ", oldSelectedMovie=" + this.oldSelectedMovie + ")";
    }
}

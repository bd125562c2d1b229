/*
 * Holds, unchanged after construction, everything the set-top-box movie screen draws from: the
 * category and item paging sources, the selected movie and categories, the global movie state, an
 * optional player item, the previously selected movie and the paging key map. The constructor
 * rejects null for the main category, state, sub category and key map, while the other five fields
 * may be null. equals and hashCode both cover all nine fields, so two models built from the same
 * values compare equal and hash alike.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.entity;

import com.tordanor.android.base_core.domain.PlayerItem;
import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.movie.MoviesModel;
import com.tordanor.android.base_core.paging.PagingSource;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MovieUiModel {
    /**
     * Null when the caller passed no category source or when its identity key did not match the
     * expected one; the same holds for pagingSourceItems.
     */
    public final PagingSource pagingSourceCategory;
    public final PagingSource pagingSourceItems;
    public final Movie selectedItem;
    public final MovieCategory selectedMainCategory;
    public final MoviesModel.GlobalMoviesModelState state;
    public final PlayerItem videoItem;
    public final MovieCategory selectedSubCategory;
    /**
     * The movie the caller passed in to generateMovieUiModel, kept apart from selectedItem, which
     * comes from the movies model itself.
     */
    public final Movie oldSelectedMovie;
    /**
     * Kept whole so the model records which keys the paging sources were checked against;
     * generateMovieUiModel reads the entries under "2" and "1" from it.
     */
    public final Map expectedPagingKey;

    public MovieUiModel(PagingSource pagingSourceCategory, PagingSource pagingSourceItems, Movie selectedItem, MovieCategory selectedMainCategory, MoviesModel.GlobalMoviesModelState state, PlayerItem videoItem, MovieCategory selectedSubCategory, Movie oldSelectedMovie, Map expectedPagingKey) {
        // Only these four arguments are checked, so passing null for any of them throws at once,
        // while a null paging source, selected item, player item or old movie is stored as is.
        Intrinsics.checkNotNullParameter(selectedMainCategory, "selectedMainCategory");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        Intrinsics.checkNotNullParameter(expectedPagingKey, "expectedPagingKey");
        this.pagingSourceCategory = pagingSourceCategory;
        this.pagingSourceItems = pagingSourceItems;
        this.selectedItem = selectedItem;
        this.selectedMainCategory = selectedMainCategory;
        this.state = state;
        this.videoItem = videoItem;
        this.selectedSubCategory = selectedSubCategory;
        this.oldSelectedMovie = oldSelectedMovie;
        this.expectedPagingKey = expectedPagingKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MovieUiModel)) {
            return false;
        }
        MovieUiModel movieUiModel = (MovieUiModel) obj;
        // Intrinsics.areEqual counts two nulls as equal, so two models that both lack, say, an
        // item paging source still match if every other field does.
        return Intrinsics.areEqual(this.pagingSourceCategory, movieUiModel.pagingSourceCategory) && Intrinsics.areEqual(this.pagingSourceItems, movieUiModel.pagingSourceItems) && Intrinsics.areEqual(this.selectedItem, movieUiModel.selectedItem) && Intrinsics.areEqual(this.selectedMainCategory, movieUiModel.selectedMainCategory) && Intrinsics.areEqual(this.state, movieUiModel.state) && Intrinsics.areEqual(this.videoItem, movieUiModel.videoItem) && Intrinsics.areEqual(this.selectedSubCategory, movieUiModel.selectedSubCategory) && Intrinsics.areEqual(this.oldSelectedMovie, movieUiModel.oldSelectedMovie) && Intrinsics.areEqual(this.expectedPagingKey, movieUiModel.expectedPagingKey);
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order as h = h * 31 + next, and a null nullable field
        // adds 0; for two fields hashing 1 and 2 this gives 1 * 31 + 2 = 33.
        int hashCode = (this.state.hashCode() + ((this.selectedMainCategory.hashCode() + ((((((this.pagingSourceCategory == null ? 0 : this.pagingSourceCategory.hashCode()) * 31) + (this.pagingSourceItems == null ? 0 : this.pagingSourceItems.hashCode())) * 31) + (this.selectedItem == null ? 0 : this.selectedItem.hashCode())) * 31)) * 31)) * 31;
        // This continues the same fold with videoItem, selectedSubCategory and oldSelectedMovie,
        // and the map's hash is added last without a further multiply.
        int hashCode2 = (((this.selectedSubCategory.hashCode() + ((hashCode + (this.videoItem == null ? 0 : this.videoItem.hashCode())) * 31)) * 31) + (this.oldSelectedMovie != null ? this.oldSelectedMovie.hashCode() : 0)) * 31;
        return this.expectedPagingKey.hashCode() + hashCode2;
    }

    @Override
    public final String toString() {
        return "MovieUiModel(pagingSourceCategory=" + this.pagingSourceCategory + ", pagingSourceItems=" + this.pagingSourceItems + ", selectedItem=" + this.selectedItem + ", selectedMainCategory=" + this.selectedMainCategory + ", state=" + this.state + ", videoItem=" + this.videoItem + ", selectedSubCategory=" + this.selectedSubCategory + ", oldSelectedMovie=" + this.oldSelectedMovie + ", expectedPagingKey=" + this.expectedPagingKey + ")";
    }
}

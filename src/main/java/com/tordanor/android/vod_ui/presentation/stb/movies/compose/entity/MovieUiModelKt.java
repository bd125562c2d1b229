/*
 * Builds a MovieUiModel from the current movies model and the caller's player item, paging sources
 * and movie. A paging source passes through only when the key map holds an entry for its slot and
 * that entry equals the source's identity key. The player item is kept only while the global state
 * is Player.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.entity;

import com.tordanor.android.base_core.domain.PlayerItem;
import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.movie.MovieCategory;
import com.tordanor.android.base_core.domain.movie.MoviesModel;
import com.tordanor.android.base_core.paging.PagingSource;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class MovieUiModelKt {
    /**
     * The movie argument becomes oldSelectedMovie, and any of playerItem, the two sources or movie
     * may be null.
     */
    public static final MovieUiModel generateMovieUiModel(MoviesModel moviesModel, PlayerItem playerItem, PagingSource categorySource, PagingSource moviesSource, Movie movie, Map expectedPagingKey) {
        PagingSource validCategorySource;
        Intrinsics.checkNotNullParameter(moviesModel, "model");
        Intrinsics.checkNotNullParameter(expectedPagingKey, "expectedPagingKey");
        MoviesModel.GlobalMoviesModelState movieGlobalState = moviesModel.getMovieGlobalState();
        // In any global state other than Player the model gets no video item, even if one was
        // passed.
        PlayerItem videoItem = movieGlobalState instanceof MoviesModel.GlobalMoviesModelState.Player ? playerItem : null;
        MovieCategory selectedMainCategory = moviesModel.getSelectedMainCategory();
        MovieCategory selectedSubCategory = moviesModel.getSelectedSubCategory();
        // A paging source is kept only if its identity key matches the expected one
        validCategorySource = null;
        if (categorySource != null) {
            // The category source is checked against the entry under "2", so a missing entry drops
            // the source just as a mismatched key does.
            String expectedCategoryKey = (String) expectedPagingKey.get("2");
            if (expectedCategoryKey != null && Intrinsics.areEqual(categorySource.getIdentityKey(), expectedCategoryKey)) {
                validCategorySource = categorySource;
            }
        }
        PagingSource validMoviesSource = null;
        if (moviesSource != null) {
            // The item source uses the entry under "1", checked independently, so one source can
            // be dropped while the other is kept.
            String expectedMoviesKey = (String) expectedPagingKey.get("1");
            if (expectedMoviesKey != null && Intrinsics.areEqual(moviesSource.getIdentityKey(), expectedMoviesKey)) {
                validMoviesSource = moviesSource;
            }
        }
        return new MovieUiModel(validCategorySource, validMoviesSource, moviesModel.getSelectedMovie(), selectedMainCategory, movieGlobalState, videoItem, selectedSubCategory, movie, expectedPagingKey);
    }
}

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
     * Builds the UI model from the domain model. The paging sources and the player item pass
     * through only when they fit the current state; otherwise they become null.
     */
    public static final MovieUiModel generateMovieUiModel(MoviesModel moviesModel, PlayerItem playerItem, PagingSource pagingSource, PagingSource pagingSource2, Movie movie, Map expectedPagingKey) {
        PagingSource pagingSource3;
        Intrinsics.checkNotNullParameter(moviesModel, "model");
        Intrinsics.checkNotNullParameter(expectedPagingKey, "expectedPagingKey");
        MoviesModel.GlobalMoviesModelState movieGlobalState = moviesModel.getMovieGlobalState();
        // The player item survives only in the Player state. Any other state yields a model with a
        // null videoItem.
        PlayerItem playerItem2 = movieGlobalState instanceof MoviesModel.GlobalMoviesModelState.Player ? playerItem : null;
        MovieCategory selectedMainCategory = moviesModel.getSelectedMainCategory();
        MovieCategory selectedSubCategory = moviesModel.getSelectedSubCategory();
        // A paging source is kept only if its identity key matches the expected one
        pagingSource3 = null;
        if (pagingSource != null) {
            // Key "2" guards the category source and key "1" guards the items source. A missing
            // key drops the source even when the source itself is non-null.
            String obj = (String) expectedPagingKey.get("2");
            if (obj != null && Intrinsics.areEqual(pagingSource.getIdentityKey(), obj)) {
                pagingSource3 = pagingSource;
            }
        }
        PagingSource pagingSource4 = null;
        if (pagingSource2 != null) {
            String obj2 = (String) expectedPagingKey.get("1");
            if (obj2 != null && Intrinsics.areEqual(pagingSource2.getIdentityKey(), obj2)) {
                pagingSource4 = pagingSource2;
            }
        }
        // The movie argument becomes oldSelectedMovie, while the current selection always comes
        // from the domain model.
        return new MovieUiModel(pagingSource3, pagingSource4, moviesModel.getSelectedMovie(), selectedMainCategory, movieGlobalState, playerItem2, selectedSubCategory, movie, expectedPagingKey);
    }
}

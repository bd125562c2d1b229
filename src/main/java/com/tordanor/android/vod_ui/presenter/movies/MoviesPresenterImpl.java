/*
 * Adapts the movies use case to the shared media-list presenter contract, so a player or list UI
 * can read and toggle the favorite state of the movie the use case's model marks as selected.
 * Reads go straight to that model. The toggle flips the flag on the movie object in place and then
 * sends a favorite-update action to the use case. Service refresh events come from the use case's
 * flow, and refreshEvent only null-checks its argument.
 */
package com.tordanor.android.vod_ui.presenter.movies;

import com.tordanor.android.base_core.domain.BasePresenter;
import com.tordanor.android.base_core.domain.Event;
import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.movie.MovieAction;
import com.tordanor.android.base_core.qa.SPlog;
import com.tordanor.android.base_ui.media.MediaListPresenter;
import com.tordanor.android.vod_core.movies.MoviesUseCase;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.SharedFlow;

public final class MoviesPresenterImpl implements MoviesPresenterUI, BasePresenter, MediaListPresenter {
    /**
     * Set to true in the constructor and never changed, so callers are always told favorites are
     * supported.
     */
    public final boolean isFavoritesPropertyExists;
    public final MoviesUseCase useCase;

    public MoviesPresenterImpl(MoviesUseCase useCase) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        this.useCase = useCase;
        this.isFavoritesPropertyExists = true;
    }

    @Override
    public final boolean isFavoritesPropertyExists() {
        return this.isFavoritesPropertyExists;
    }

    @Override
    public final void refreshEvent(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @Override
    public final boolean serviceIsCurrentItemFavorite() {
        Movie selectedMovie = this.useCase.getModel().getSelectedMovie();
        // With no selected movie the answer is false rather than an error.
        if (selectedMovie == null || !selectedMovie.isFavorite()) {
            return false;
        }
        return true;
    }

    @Override
    public final SharedFlow serviceLinkEventFlow() {
        return this.useCase.getMoviesServiceRefreshFlow();
    }

    @Override
    public final void serviceMediaLibUpdateFavorite() {
        Movie selectedItem = this.useCase.getModel().getSelectedMovie();
        SPlog.INSTANCE.d("Movies", " serviceMediaLibUpdateFavorite " + selectedItem + " ");
        if (selectedItem != null) {
            // The flag is flipped before the action is built, so the action carries the new state;
            // e.g. a movie that was favorite is sent with isFavorite false.
            selectedItem.setFavorite(!selectedItem.isFavorite());
            this.useCase.onAction(new MovieAction.UpdateMovieFavoriteStateAction(selectedItem, 0, false, null));
        }
    }
}

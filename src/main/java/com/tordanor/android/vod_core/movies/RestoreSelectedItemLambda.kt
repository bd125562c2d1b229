package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.movie.Movie

/**
 * Handed to the paging sources: a reloaded copy of the selected movie (same id) replaces the
 * selection, so the model keeps the fresh instance without changing which movie is selected.
 */
class RestoreSelectedItemLambda(private val useCase: MoviesUseCase) : (Movie) -> Unit {
    override fun invoke(movie: Movie) {
        if (useCase.model.selectedMovie?.id == movie.id) useCase.model.selectedMovie = movie
    }
}

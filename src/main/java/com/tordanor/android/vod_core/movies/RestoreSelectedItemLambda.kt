package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.movie.Movie

/**
 * Handed to the paging sources: a reloaded copy of the selected movie (same id) replaces the
 * selection, so the model keeps the fresh instance without changing which movie is selected.
 */
class RestoreSelectedItemLambda(private val useCase: MoviesUseCase) : (BaseIdEntity) -> Unit {
    override fun invoke(movie: BaseIdEntity) {
        if (movie is Movie && useCase.model.selectedMovie?.id == movie.id) useCase.model.selectedMovie = movie
    }
}

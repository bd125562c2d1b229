/*
 * Handles the end of playback. When a movie is given and isLatestPositionLessDuration holds, its
 * saved position is reset to 0 and it is marked watched, both on the object and in every
 * repository cache entry, and the server is told. After that it may navigate back.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl

internal suspend fun videoFinished(
    useCase: MoviesUseCase,
    movie: Movie?,
    isLatestPositionLessDuration: Boolean,
    duration: Long?,
    isNeedBackAfter: Boolean,
    withNavigate: Boolean,
) {
    if (movie != null && isLatestPositionLessDuration) {
        useCase.doSaveMoviePlayingPosition(
            0L,
            duration,
            movie
        )
        movie.watched = true

        val movieId = movie.id
        // Mark every cached copy of the movie as watched, then notify the server
        (useCase.repository as VodRepositoryImpl).apply {
            movieCache.values.forEach { stringContentMap ->
                stringContentMap.values.forEach { movieContent ->
                    var item: Movie? = movieContent.content?.find { it.id == movieId }
                    item?.let { it.watched = true }
                }
            }
            // An exception here propagates, so onBack below is not reached.
            this.netDataSource.api.markMovieAsWatched(movieId)
        }
    }

    // This runs even when movie is null or the watched branch was skipped, and onBack gets the
    // possibly null movie.
    if (isNeedBackAfter) {
        useCase.onBack(movie, withNavigate)
    }
}

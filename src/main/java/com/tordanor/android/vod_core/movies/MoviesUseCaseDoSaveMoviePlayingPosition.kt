/*
 * Copies a movie's watch progress from vod into the in-memory copies that the VOD repository
 * holds, then reports the stopped time to the server. Cached category lists are updated first,
 * then the VOD featured carousel entry, and the network call comes last.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.media.FeaturedCarouselType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl

class MoviesUseCaseDoSaveMoviePlayingPosition(
    private val useCase: MoviesUseCase,
    private val vod: Movie
) {

    suspend operator fun invoke() {
        // useCase.repository must be a VodRepositoryImpl, because the cast throws otherwise.
        val vodRepositoryImpl = useCase.repository as VodRepositoryImpl
        vodRepositoryImpl.movieCache.forEach {
            // In each cached content list, only the first movie whose id matches is updated, and
            // lists with null content are skipped.
            it.value.forEach { moviesContent ->
                moviesContent.value.content?.firstOrNull { movie -> movie.id == vod.id }
                    ?.run {
                        this.latestPosition = vod.latestPosition
                        this.videoDuration = vod.videoDuration
                        this.watched = vod.watched
                        this.watched_date = vod.watched_date
                    }
            }
        }

        // These values are copied into locals so that inside the apply blocks on the carousel
        // Movie, the bare names resolve to vod's values and not to that Movie's own properties.
        val movieId = vod.id
        val watched = vod.watched
        val latestPosition = vod.latestPosition

        vodRepositoryImpl.featuredCarouselsRepositoryImpl.apply {
            features[FeaturedCarouselType.VOD]
                ?.find { it.baseNameEntity?.id == movieId }?.run {
                    baseNameEntity?.let {
                        if (it is Movie) it.apply {
                            this.watched = watched
                        }
                    }
                    baseNameEntity?.let {
                        if (it is Movie) it.apply {
                            this.latestPosition = latestPosition
                        }
                    }
                }
        }
        // No server call is made when the position is null.
        vod.latestPosition?.let {
            vodRepositoryImpl.netDataSource.api.addContinueWatchingMovie(
                movieId = vod.id,
                stoppedTime = it.toInt()
            )
        }
    }
}

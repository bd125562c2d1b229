/*
 * Saves the playback position only when a movie is given and the position is below the duration.
 * Then, if asked, it runs the use case's back handling with the movie and navigation flag.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.movie.Movie

internal class SaveMoviePlayingPositionBlock(
    private val position: Long,
    private val duration: Long,
    private val vod: Movie?,
    private val muc: MoviesUseCase,
    private val isNeedBackAfter: Boolean,
    private val withNavigate: Boolean
) {
    suspend operator fun invoke() {
        if (position < duration && vod != null) {
            muc.doSaveMoviePlayingPosition(position, duration, vod)
        }

        if (isNeedBackAfter) {
            muc.onBack(vod, withNavigate)
        }
    }
}

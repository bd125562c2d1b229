/*
 * Turns a movie URL result into a player event and pushes it through useCase.refreshEvent, as a
 * picture-in-picture event or a full-screen video event. Apart from the movie itself, every
 * PlayerItem field is read from the shared useCase.model: data type, selected subcategory, trailer
 * flag and trailer position. That model must therefore be filled in before manageMovieUrl is
 * called. Both branches build identical PlayerItem values, and only the picture-in-picture event
 * also carries trailerPos.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.SourceNameUtilKt.getDataSourceNameForMovie
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.isNoConnectionNoSessionErrorProcessing
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.vod_core.movies.entity.MovieUrl

class MoviesUseCaseDefaultStrategy(
    private val useCase: MoviesUseCase
) {
    /**
     * Sends exactly one event unless the error check below returns early. isPip selects the event
     * type, and the movie together with the model state fill every other field.
     */
    suspend fun manageMovieUrl(
        urlMovie: DataResult<MovieUrl?>,
        movie: Movie,
        isPip: Boolean
    ) {
        // Connection and session errors go to the master brain and end here. On other errors a
        // player event is still sent below, possibly with a null urlVideo and data_source_id.
        if (urlMovie.requestStatus is RequestStatus.ERROR) {
            useCase.noConnectionNoSessionErrorProcessing(urlMovie)
            if (isNoConnectionNoSessionErrorProcessing(urlMovie)) return
        }
        // When a trailer is active, for example with trailerPosition 42, playback starts at 42,
        // the item is never locked, and the picture-in-picture event gets trailerPos 42. Otherwise
        // playback starts at movie.latestPosition, isLocked is true when isContentAvailable
        // rejects the free flag and purchase info, and trailerPos is null.
        if (isPip)
            useCase.refreshEvent(
                CommonEvent.PipVideoEvent(
                    playerItem = PlayerItem(
                        contentTitle = movie.name,
                        contentOpenFrom = getDataSourceNameForMovie(
                            useCase.model.movieGlobalState.dataType,
                            useCase.model.selectedSubCategory.name
                        ),
                        mediaUrl = urlMovie.data,
                        mediaAnalyticId = urlMovie.data?.id,
                        mediaStatisticsType = MediaStatisticsType.VOD,
                        isLive = false,
                        isTrailer = useCase.model.isTrailerActive,
                        startPosition = if (useCase.model.isTrailerActive) useCase.model.trailerPosition else movie.latestPosition,
                        isBlocked = movie.isBlockedByAcl,
                        isLocked = !useCase.model.isTrailerActive && !isContentAvailable(
                            movie.free,
                            movie.purchaseInfo
                        ),
                        streamType = StreamType.Vod,
                        posterUrl = movie.img,
                        description = movie.description
                    ),
                    trailerPos = if (useCase.model.isTrailerActive) useCase.model.trailerPosition else null
                )
            ) else useCase.refreshEvent(
                CommonEvent.VideoEvent(
                    playerItem = PlayerItem(
                        contentTitle = movie.name,
                        contentOpenFrom = getDataSourceNameForMovie(
                            useCase.model.movieGlobalState.dataType,
                            useCase.model.selectedSubCategory.name
                        ),
                        mediaUrl = urlMovie.data,
                        mediaAnalyticId = urlMovie.data?.id,
                        mediaStatisticsType = MediaStatisticsType.VOD,
                        isLive = false,
                        isTrailer = useCase.model.isTrailerActive,
                        startPosition = if (useCase.model.isTrailerActive) useCase.model.trailerPosition else movie.latestPosition,
                        isBlocked = movie.isBlockedByAcl,
                        isLocked = !useCase.model.isTrailerActive && !isContentAvailable(
                            movie.free,
                            movie.purchaseInfo
                        ),
                        streamType = StreamType.Vod,
                        posterUrl = movie.img,
                        description = movie.description
                    )
                )
            )

    }
}

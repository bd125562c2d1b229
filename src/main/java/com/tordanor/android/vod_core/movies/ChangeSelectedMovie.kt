/*
 * Sets the selected movie, finds where it sits in the cached pages of the current sub category,
 * and publishes a refresh event carrying the previous selection. When URL requests are enabled for
 * a non-null movie, it also builds a player item for the event and then fetches the stream URL.
 * The model is updated before the event is raised, and the URL request comes last.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.SourceNameUtilKt.getDataSourceNameForMovie
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl
import com.tordanor.android.vod_core.movies.entity.MovieEvent
import kotlinx.coroutines.delay

suspend fun MoviesUseCase.changeSelectedMovie(movie: Movie?, isRequestUrlEnable: Boolean, oldMovie: Movie?) {
    var nextPlayerItem: PlayerItem? = null
    if (movie == null) {
        model.setSelectedMovie(null)
    } else {
        // Smart cast that makes dbDataSource and movieCache reachable; any other repository type
        // throws here.
        repository as VodRepositoryImpl

        // The model gets the copy refreshed from the database, while the event below still carries
        // the movie passed in.
        model.setSelectedMovie(repository.dbDataSource.refreshMovieFromDB(movie))
        if (model.movieGlobalState.dataType == SourceDataType.DefaultType || model.movieGlobalState.dataType == SourceDataType.SearchType) {
            val curCategoryId = model.selectedSubCategory.id
            // Stays -1 when no cached page of the current sub category holds the movie.
            var position = -1
            val entities = repository.movieCache[curCategoryId]?.values
            if (entities != null) {
                for (entity in entities) {
                    val pageNumber = entity.content?.indexOfFirst { it.id == movie.id }
                    val entityPage = entity.number
                    if (pageNumber != null && pageNumber != -1 && entityPage != null) {
                        // Position is the index inside the page plus whole pages before it; with a
                        // row size of 10, index 3 on page 2 gives 23.
                        position = pageNumber + ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW * entityPage
                        break
                    }
                }
            }
            model.setListPosition(position)
        }
    }
    if (isRequestUrlEnable && movie != null) {
        nextPlayerItem = PlayerItem(
            contentTitle = movie.name,
            isLive = false,
            contentOpenFrom = getDataSourceNameForMovie(model.movieGlobalState.dataType, model.selectedSubCategory.name),
            mediaAnalyticId = movie.id,
            startPosition = movie.latestPosition,
            isBlocked = movie.isBlockedByAcl,
            isPaidContent = !model.getIsTrailerActive() && !isContentAvailable(movie.free, movie.purchaseInfo),
            streamType = StreamType.Vod,
            posterUrl = movie.img,
            description = movie.description,
            isTrailer = model.getIsTrailerActive(),
            mediaStatisticsType = MediaStatisticsType.VOD
        )
    }
    val event = MovieEvent.RefreshSelectMovieEvent(
        movie = movie,
        basicPlayerItem = nextPlayerItem,
        preSelectedMovie = oldMovie
    )
    refreshEvent(event = event)

    // Same condition as the player item, so a URL is only requested after an event that carried a
    // player item.
    if (isRequestUrlEnable && movie != null) {
        delay(30)
        getMovieUrl()
    }
}

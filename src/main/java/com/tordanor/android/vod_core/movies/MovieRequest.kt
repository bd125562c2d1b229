/*
 * Loads one page of movies for a paging source and turns the result into a paging wrapper. For
 * some sources it wraps the use case's selected movie as a one-item result; otherwise it asks the
 * repository for the page. A failed result is sent to the master brain as an error action and
 * returns an error wrapper. A successful result updates the selected movie and builds a success
 * wrapper whose first/last flags and total count depend on the source type.
 */
package com.tordanor.android.vod_core.movies

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.media.BannersType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import java.util.concurrent.CancellationException

/**
 * Implements a suspending function of page, size, category id, search data and source type, and
 * returns Any, so callers get either an ErrorPagingWrapper or a SuccessPagingWrapper.
 */
class MovieRequest(private val useCase: MoviesUseCase) : suspend (Int, Int, Int, SearchData?, SourceDataType) -> Any {

    override suspend operator fun invoke(
        page: Int,
        size: Int,
        categoryId: Int,
        globalSearchData: SearchData?,
        sourceDataType: SourceDataType
    ): Any {
        val content: DataResult<Content<Movie>?> = try {
            val movie = useCase.model.selectedMovie
            // Banners outside the VOD categories and continue watching reuse the selected movie
            val contentResponse = if (
                (movie != null) && (
                        ((sourceDataType is SourceDataType.BannerType)
                                && (sourceDataType.contentType != BannersType.VOD_SUBCATEGORY
                                && sourceDataType.contentType != BannersType.VOD_CATEGORY))
                                || sourceDataType == SourceDataType.VodContinueWatchingType
                        )
            ) {
                // Fixed arguments build a Content around a list holding only the selected movie,
                // so these sources make no repository call.
                DataResult.success(
                    Content(
                        0,
                        1,
                        true,
                        1,
                        true,
                        listOf(movie),
                        1,
                        1
                    )
                )
            } else {
                // The search data is built from the model's search string and the app config's
                // global search flag.
                useCase.repository.getMovieList(
                    page,
                    size,
                    categoryId,
                    SearchData(useCase.model.searchStr, AppConfigProvider.config.isGlobalSearchEnabled),
                    sourceDataType
                ) as DataResult<Content<Movie>?>
            }

            contentResponse
        } catch (e: Exception) {
            // Cancellation is rethrown; any other exception is reported and ends up as an error
            // result.
            if (e is CancellationException) throw e
            if (e !is CancellationException) FirebaseCrashlytics.getInstance().recordException(e)

            e.printStackTrace()
            DataResult.error<Content<Movie>?>(e.message, null, e)
        }
        // Any status other than SUCCESS, including the error built in the catch, is reported
        // before the error wrapper for the requested page is returned.
        if (content.requestStatus != RequestStatus.SUCCESS) {
            val result = ErrorPagingWrapper<Movie>(page)
            useCase.masterBrain.onAction(BrainAction.ErrorAction(content))
            return result
        }

        run {
            val data = content.data?.content
            // Receives the page's full movie list, or null when the response carried no data.
            useCase.updateSelectedMovie(data)
        }

        // Recommended lists are always both first and last; other sources take the flags from the
        // response and default to false.
        val isLast =
            if (sourceDataType == SourceDataType.MovieRecommendedType) true else (content.data?.last
                ?: false)
        val isFirst =
            if (sourceDataType == SourceDataType.MovieRecommendedType) true else (content.data?.first
                ?: false)
        // For last-added and recommended sources the total is this page's item count, so 12
        // returned movies give 12; otherwise it is the response's totalElements.
        val totalElements = if (sourceDataType == SourceDataType.MoviesLastAddedType
            || sourceDataType == SourceDataType.MovieRecommendedType
        ) {
            content.data?.content?.size ?: 0
        } else {
            content.data?.totalElements ?: 0
        }

        return SuccessPagingWrapper(
            isFirst,
            isLast,
            content.data?.content ?: emptyList(),
            page = content.data?.number ?: 0,
            totalCount = totalElements
        )
    }
}

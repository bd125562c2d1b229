/*
 * Fetches live events, movie categories, movie pages, trailer URLs and live event URLs through the
 * Api and wraps every outcome in a DataResult. Each request succeeds only when the body's status
 * is exactly "OK"; the payload is then transformed into domain objects and returned with SUCCESS.
 * Otherwise an ERROR status is returned with null data. The two live event methods also require a
 * successful HTTP response. On failure they try to read a server error code from the body, or else
 * from the error body, before building the ERROR. A global search request skips the paged
 * endpoints entirely.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.RequestStatus.ERROR
import com.tordanor.android.base_core.domain.RequestStatus.SUCCESS
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.data_net.base.entity.ContentResponse
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.base.entity.UrlResponse
import com.tordanor.android.data_net.tv.transformToLiveEvents
import com.tordanor.android.data_net.vods.OnDemandCategoryResponse
import com.tordanor.android.data_net.vods.transform
import com.tordanor.android.data_net.vods.transformToLiveEventUrl
import com.tordanor.android.data_net.vods.transformToMovieCategory
import com.tordanor.android.data_net.vods.transformToMovies
import com.tordanor.android.repository.gateways.net.ApiGet
import com.tordanor.android.vod_core.movies.entity.MovieUrl

// This file shows part of the ApiGetImpl class: the live event URL, live event list,
// movie category, movie page and movie trailer requests, with their response handling.
// Members used here but declared in other parts of the class:
//   private fun <T> createRequestErrorResult(response: Response<PayloadContainerResponse<T>>): RequestStatus.ERROR
//   private fun formLiveEventsQueryMap(page: Int, count: Int, onlyFavorites: Boolean, categoryId: String, orderBy: String, status: LiveEventStatus, searchString: String): Map<String, String>
//   private suspend fun getLiveEventsFromGlobalSearch(searchString: String): DataResult<Content<LiveEvent>>
//   private suspend fun getMoviesFromGlobalSearch(searchString: String): DataResult<Content<Movie>>
class ApiGetImpl(private val coreSystemProvider: SystemProvider, private var api: Api) : ApiGet {

    override suspend fun getLiveEvents(
        page: Int,
        count: Int,
        onlyFavorites: Boolean,
        categoryId: String,
        orderBy: String,
        data: SearchData,
        library: Boolean,
        status: LiveEventStatus
    ): DataResult<Content<LiveEvent>> {
        // Global search is used only when the search string has text: with isGlobalSearch true and
        // an empty string, the normal paged request runs with "" as the search term.
        if (data.isGlobalSearch && !data.searchString.isNullOrEmpty())
            return getLiveEventsFromGlobalSearch(data.searchString ?: "")

        val params = formLiveEventsQueryMap(page, count, onlyFavorites, categoryId, orderBy, status, data.searchString ?: "")
        // Both endpoints take the same query map; the library flag only picks which one is called.
        val liveEventPageResponse = if (library) api.getLibraryLiveEvents(params) else api.getLiveEvents(params)
        // A null body makes the String?.equals check false, so a missing body always falls into
        // the error branch.
        return if (liveEventPageResponse.raw().isSuccessful && liveEventPageResponse.body()?.status.equals("OK"))
            DataResult(SUCCESS, liveEventPageResponse.body()?.payload?.transformToLiveEvents())
        else {
            // A body can still be present here when the HTTP call failed or the status was not
            // "OK", and its error code is then used directly.
            val liveEventsListEmpty = liveEventPageResponse.body()
            // without a body, the error details are read from the error body
            val contentBody =
                liveEventsListEmpty ?: try {
                    // The anonymous TypeToken subclass keeps the generic type, which Gson needs to
                    // parse the nested payload type.
                    val respType = object : TypeToken<PayloadContainerResponse<ContentResponse>>() {}.type
                    // Gson returns null for a null error body string, and it throws on malformed
                    // JSON.
                    val liveEventBody = Gson().fromJson<PayloadContainerResponse<ContentResponse>>(liveEventPageResponse.errorBody()?.string(), respType)
                    liveEventBody
                } catch (ex: Exception) {
                    null
                }
            // For example, an HTTP 404 gives a code of "404", and that string is passed with the
            // server error code, if any, to convertNewType to build the local code.
            return DataResult(
                ERROR(
                    liveEventPageResponse.raw().message ?: "",
                    null,
                    liveEventPageResponse.raw().code.toString(),
                    errorCode = contentBody?.errorCode,
                    errorCodeAsLocal = InternalErrorConvert.convertNewType(liveEventPageResponse.raw().code.toString(), contentBody?.errorCode)
                ), null
            )
        }
    }

    /**
     * Only the body status is checked, not the HTTP success flag; a null payload with "OK" gives
     * an empty list rather than null.
     */
    override suspend fun getMovieCategoryList(): DataResult<List<MovieCategory>> {
        val movieCategoriesNet = api.getMovieCategories()
        return if (movieCategoriesNet.body()?.status.equals("OK")) {
            val payload: List<OnDemandCategoryResponse>? = movieCategoriesNet.body()?.payload
            DataResult(SUCCESS, payload?.map { it.transformToMovieCategory() } ?: listOf())
        } else {
            DataResult(createRequestErrorResult(movieCategoriesNet), null)
        }
    }

    override suspend fun getMoviePage(
        page: String,
        count: String,
        categoryId: String,
        data: SearchData,
        onlyFavorites: Boolean,
        onlyRecommended: Boolean
    ): DataResult<Content<Movie>> {
        if (data.isGlobalSearch && !data.searchString.isNullOrEmpty())
            // The !! cannot throw here, because the condition has already ruled out null.
            return getMoviesFromGlobalSearch(data.searchString!!)

        // The query keys are built by hand, and the Boolean filters are sent as "true" or "false".
        val params = mutableMapOf<String, String>()
        params["page"] = page
        params["count"] = count
        params["categoryId"] = categoryId
        // An empty or null search string adds no "q" key at all, so the server receives no search
        // filter.
        if (!data.searchString.isNullOrEmpty()) {
            params["q"] = data.searchString!!
        }
        params["only-favorites"] = onlyFavorites.toString()
        params["only-recommended"] = onlyRecommended.toString()

        SPlog.d("Search", " params $params")
        // The system provider's API version flag picks the endpoint, and both receive the same
        // parameters.
        val movieListNet = if (coreSystemProvider.isApiVersionV3)
            api.getMovieList(params) else api.getMovieListV2(params)
        return if (movieListNet.body()?.status.equals("OK")) {
            val payload = movieListNet.body()?.payload
            // If the payload is null, SUCCESS is returned with null data.
            DataResult(SUCCESS, payload?.transformToMovies())
        } else {
            DataResult(createRequestErrorResult(movieListNet), null)
        }
    }

    override suspend fun getMovieTrailerUrl(movieId: Int): DataResult<MovieUrl> {
        val movieListNet = api.getMovieTrailerUrl(movieId)
        return if (movieListNet.body()?.status.equals("OK")) {
            val payload: UrlResponse? = movieListNet.body()?.payload
            // A missing payload still yields a MovieUrl that carries the movie id with a null URL,
            // so a successful result never holds null data.
            DataResult(SUCCESS, payload?.transform(movieId) ?: MovieUrl(null, movieId))
        } else {
            DataResult(createRequestErrorResult(movieListNet), null)
        }
    }

    override suspend fun getLiveEventUrl(liveEventId: Int): DataResult<MediaUrl> {
        // The endpoint takes the id as a string, and the int is kept to tag the resulting
        // MediaUrl.
        val tvStreamResponse = api.getLiveEventUrl(liveEventId.toString())

        return if (tvStreamResponse.raw().isSuccessful && tvStreamResponse.body()?.status.equals("OK"))
            DataResult(SUCCESS, tvStreamResponse.body()?.payload?.transformToLiveEventUrl(liveEventId))
        else { //ERROR
            val liveEventsListEmpty = tvStreamResponse.body()
            // without a body, the error details are read from the error body
            val contentBody =
                liveEventsListEmpty ?: try {
                    val respType = object : TypeToken<PayloadContainerResponse<UrlResponse>>() {}.type
                    // The error body is parsed with the same container type as a successful
                    // response, UrlResponse, so errorCode is read from the same field.
                    val liveEventBody = Gson().fromJson<PayloadContainerResponse<UrlResponse>>(tvStreamResponse.errorBody()?.string(), respType)
                    liveEventBody
                } catch (ex: Exception) {
                    null
                }

            return DataResult(
                ERROR(
                    tvStreamResponse.raw().message ?: "",
                    null,
                    tvStreamResponse.raw().code.toString(),
                    errorCode = contentBody?.errorCode,
                    errorCodeAsLocal = InternalErrorConvert.convertNewType(tvStreamResponse.raw().code.toString(), contentBody?.errorCode)
                ), null
            )
        }
    }
}

/*
 * Turns the library and live-event calls on `api` into `DataResult` values for the repository
 * layer. Each method sends one request and checks the HTTP outcome together with the `status`
 * field of the `PayloadContainerResponse` body. When both pass, it maps the payload with the
 * transform for that content type. Any other outcome becomes `RequestStatus.ERROR` with a null
 * payload, carrying the HTTP code, the body's error code and a code from `InternalErrorConvert`.
 * The only state is the injected `api`, so calls can be made in any order.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.data_net.base.entity.ContentResponse
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.base.entity.UrlResponse
import com.tordanor.android.data_net.tv.transformToChannels
import com.tordanor.android.data_net.vods.transformToLiveEventUrl
import com.tordanor.android.data_net.vods.transformToMovies
import com.tordanor.android.data_net.vods.transformToTvShow
import com.tordanor.android.repository.gateways.net.ApiGet

/**
 * Holds no cache or other per-call state, so every method call invokes `api` anew.
 */
class ApiGetImpl(private var api: Api) : ApiGet {

    /**
     * Fetches one page of channel library items, filtered by the active and hidden flags.
     */
    override suspend fun getLibraryItemsForChannels(
        pageNumber: Int,
        pageSize:
        Int, isActive: Boolean, isHidden: Boolean
    ): DataResult<Content<BaseChannel>?> {
        var result: DataResult<Content<BaseChannel>?>
        // The paging values and both flags go into the query map. The movie and TV show methods
        // use the same helper.
        val queryMap = formLibraryQueryMap(pageNumber, pageSize, isActive, isHidden)
        val response = api.getLibraryItemsForChannels(queryMap)
        result = when {
            // The nullable `equals` gives false when the body is null or not a
            // `PayloadContainerResponse`. A 2xx response with no usable body therefore falls to
            // the error branch. The comparison is case-sensitive, so a status of "ok" also counts
            // as an error.
            response.raw().isSuccessful
                    && (response.body() as? PayloadContainerResponse<ContentResponse>?)?.status.equals("OK") -> {
                // If the container has no payload, the result is `SUCCESS` with null content
                // rather than an error.
                DataResult<Content<BaseChannel>?>(
                    RequestStatus.SUCCESS,
                    payload = (response.body() as? PayloadContainerResponse<ContentResponse>?)?.payload?.transformToChannels()
                )
            }

            else -> {
                // The HTTP code is kept as text, so 500 becomes "500". It is passed both as
                // `statusCode` and to the converter.
                val statusCode = response.raw().code.toString()
                val payload: PayloadContainerResponse<ContentResponse>?
                payload = if (!response.raw().isSuccessful) {
                    // For a non-2xx response the server JSON is in `errorBody`, not `body`.
                    // `TypeToken.getParameterized` rebuilds the generic container type that Gson
                    // cannot infer from the erased class.
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse>?>(
                            response.errorBody()?.string(),
                            TypeToken.getParameterized(
                                PayloadContainerResponse::class.java,
                                ContentResponse::class.java
                            ).type
                        )
                    } catch (ex: Exception) {
                        // Malformed or unexpected JSON in the error body is swallowed here, and
                        // the code continues with no parsed payload.
                        null
                    }
                } else {
                    // A 2xx response reaching this branch had a status other than "OK", for
                    // example 200 with status "FAIL". The parsed body itself then carries the
                    // error code.
                    response.body() as? PayloadContainerResponse<ContentResponse>?
                }
                // Without a payload the error code is looked up in the error body
                val errorPayload = payload ?: try {
                    Gson().fromJson<PayloadContainerResponse<ContentResponse>?>(
                        response.errorBody()?.string(),
                        TypeToken.getParameterized(
                            PayloadContainerResponse::class.java,
                            ContentResponse::class.java
                        ).type
                    )
                } catch (ex: Exception) {
                    null
                }
                // `errorCodeFromData` comes only from `payload`, while the converter below gets
                // `errorPayload`. The two differ when `payload` is null but the second parse of
                // the error body succeeds.
                val errorCodeTemp = payload?.errorCode
                // The converter combines the HTTP status text with the body's error code. The
                // error code is null when neither parse produced a container.
                val castedErrorCode = InternalErrorConvert.convertNewType(statusCode, errorPayload?.errorCode)
                // The message is the HTTP reason phrase, with an empty string used when it is
                // null. The second `ERROR` argument is always null in this class.
                DataResult<Content<BaseChannel>?>(
                    RequestStatus.ERROR(
                        response.message() ?: "",
                        null,
                        statusCode = statusCode.toString(),
                        errorCodeFromData = errorCodeTemp,
                        tordanorErrorCode = castedErrorCode
                    ),
                    payload = null
                )
            }
        }
        return result
    }

    /**
     * Same flow as the channel method: only the `api` call and `transformToMovies` differ. Any
     * change to the error handling has to be repeated in all four methods.
     */
    override suspend fun getLibraryItemsForMovies(
        pageNumber: Int,
        pageSize:
        Int, isActive: Boolean, isHidden: Boolean
    ): DataResult<Content<Movie>?> {
        var result: DataResult<Content<Movie>?>
        val queryMap = formLibraryQueryMap(pageNumber, pageSize, isActive, isHidden)
        // The query map is built exactly as for channels, so paging and flags behave the same for
        // movies.
        val response = api.getLibraryItemsForMovies(queryMap)
        result = when {
            response.raw().isSuccessful
                    && (response.body() as? PayloadContainerResponse<ContentResponse>?)?.status.equals("OK") -> {
                // A missing payload inside an "OK" body yields `SUCCESS` with null movie content.
                DataResult<Content<Movie>?>(
                    RequestStatus.SUCCESS,
                    payload = (response.body() as? PayloadContainerResponse<ContentResponse>?)?.payload?.transformToMovies()
                )
            }

            else -> {
                val statusCode = response.raw().code.toString()
                val payload: PayloadContainerResponse<ContentResponse>?
                payload = if (!response.raw().isSuccessful) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse>?>(
                            response.errorBody()?.string(),
                            TypeToken.getParameterized(
                                PayloadContainerResponse::class.java,
                                ContentResponse::class.java
                            ).type
                        )

                    } catch (ex: Exception) {
                        null
                    }
                } else {
                    // Reached for a 2xx response whose status was not "OK". The cast gives null if
                    // the body has another type.
                    response.body() as? PayloadContainerResponse<ContentResponse>?
                }
                // Without a payload the error code is looked up in the error body
                val errorPayload = payload ?: try {
                    Gson().fromJson<PayloadContainerResponse<ContentResponse>?>(
                        response.errorBody()?.string(),
                        TypeToken.getParameterized(
                            PayloadContainerResponse::class.java,
                            ContentResponse::class.java
                        ).type
                    )
                } catch (ex: Exception) {
                    null
                }
                // Here the body error code and the converted code are computed inline rather than
                // in temporaries, with the same result as in the channel method.
                DataResult<Content<Movie>?>(
                    RequestStatus.ERROR(
                        response.message() ?: "",
                        null,
                        statusCode = statusCode.toString(),
                        errorCodeFromData = payload?.errorCode,
                        tordanorErrorCode = InternalErrorConvert.convertNewType(statusCode, errorPayload?.errorCode)
                    ),
                    payload = null
                )
            }
        }
        return result
    }

    /**
     * Same flow again, using `getLibraryItemsForTvShow` on `api` and `transformToTvShow` for the
     * payload.
     */
    override suspend fun getLibraryItemsForTvShows(
        pageNumber: Int,
        pageSize:
        Int, isActive: Boolean, isHidden: Boolean
    ): DataResult<Content<TvShow>?> {
        var result: DataResult<Content<TvShow>?>
        val queryMap = formLibraryQueryMap(pageNumber, pageSize, isActive, isHidden)
        val response = api.getLibraryItemsForTvShow(queryMap)
        result = when {
            response.raw().isSuccessful
                    && (response.body() as? PayloadContainerResponse<ContentResponse>?)?.status.equals("OK") -> {
                // The TV show payload is mapped only on the success path. Both error paths return
                // a null payload.
                DataResult<Content<TvShow>?>(
                    RequestStatus.SUCCESS,
                    payload = (response.body() as? PayloadContainerResponse<ContentResponse>?)?.payload?.transformToTvShow()
                )
            }

            else -> {
                val statusCode = response.raw().code.toString()
                val payload: PayloadContainerResponse<ContentResponse>?
                payload = if (!response.raw().isSuccessful) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse>?>(
                            response.errorBody()?.string(),
                            TypeToken.getParameterized(
                                PayloadContainerResponse::class.java,
                                ContentResponse::class.java
                            ).type
                        )
                    } catch (ex: Exception) {
                        null
                    }
                } else {
                    response.body() as? PayloadContainerResponse<ContentResponse>?
                }
                // Without a payload the error code is looked up in the error body
                val errorPayload = payload ?: try {
                    Gson().fromJson<PayloadContainerResponse<ContentResponse>?>(
                        response.errorBody()?.string(),
                        TypeToken.getParameterized(
                            PayloadContainerResponse::class.java,
                            ContentResponse::class.java
                        ).type
                    )
                } catch (ex: Exception) {
                    null
                }

                // `statusCode` is already a string, so `toString` returns the same text, for
                // example "404".
                DataResult<Content<TvShow>?>(
                    RequestStatus.ERROR(
                        response.message() ?: "",
                        null,
                        statusCode = statusCode.toString(),
                        errorCodeFromData = payload?.errorCode,
                        tordanorErrorCode = InternalErrorConvert.convertNewType(statusCode, errorPayload?.errorCode)
                    ),
                    payload = null
                )
            }
        }
        return result
    }

    /**
     * Requests a playback URL for a live event item starting from `startTime`. Both values are
     * sent as decimal strings, so `itemId` 42 becomes "42".
     */
    override suspend fun getLiveEventRewindUrl(itemId: Int, startTime: Long): DataResult<out MediaUrl?> {
        // Declared without the `out` projection. It can still be returned as `DataResult<out
        // MediaUrl?>` because that type accepts any `MediaUrl?` result.
        var result: DataResult<MediaUrl?>
        val response = api.getLibraryLiveEventsRewindUrl(itemId.toString(), startTime.toString())
        result = when {
            // The body here is a `UrlResponse` container, so the casts and Gson type differ from
            // the library methods while the success test stays the same.
            response.raw().isSuccessful
                    && (response.body() as? PayloadContainerResponse<UrlResponse>?)?.status.equals("OK") -> {
                // `itemId` is passed into `transformToLiveEventUrl` as well as into the request,
                // so the mapped URL is tied to the requested item.
                DataResult<MediaUrl?>(
                    RequestStatus.SUCCESS,
                    payload = (response.body() as? PayloadContainerResponse<UrlResponse>?)?.payload?.transformToLiveEventUrl(itemId)
                )
            }

            else -> {
                val statusCode = response.raw().code.toString()

                val payload: PayloadContainerResponse<UrlResponse>?
                payload = if (!response.raw().isSuccessful) {
                    try {
                        // The error body is parsed as a `UrlResponse` container so that its
                        // `errorCode` can be read the same way as in the library methods.
                        Gson().fromJson<PayloadContainerResponse<UrlResponse>?>(
                            response.errorBody()?.string(),
                            TypeToken.getParameterized(
                                PayloadContainerResponse::class.java,
                                UrlResponse::class.java
                            ).type
                        )
                    } catch (ex: Exception) {
                        null
                    }
                } else {
                    // A 2xx rewind response with a non-"OK" status supplies its own error code
                    // through this cast.
                    response.body() as? PayloadContainerResponse<UrlResponse>?
                }
                // Without a payload the error code is looked up in the error body
                val errorPayload = payload ?: try {
                    Gson().fromJson<PayloadContainerResponse<UrlResponse>?>(
                        response.errorBody()?.string(),
                        TypeToken.getParameterized(
                            PayloadContainerResponse::class.java,
                            UrlResponse::class.java
                        ).type
                    )
                } catch (ex: Exception) {
                    null
                }

                // Both error cases share this shape. The caller tells them apart by `statusCode`,
                // for example "200" for an application error and "404" for an HTTP failure.
                DataResult<MediaUrl?>(
                    RequestStatus.ERROR(
                        response.message() ?: "",
                        null,
                        statusCode = statusCode.toString(),
                        errorCodeFromData = payload?.errorCode,
                        tordanorErrorCode = InternalErrorConvert.convertNewType(statusCode, errorPayload?.errorCode)
                    ),
                    payload = null
                )
            }
        }
        return result
    }

}

/*
 * Turns Retrofit responses for bundle content, bundle lists and chat keys into DataResult values.
 * Each method calls one Api endpoint and counts the call as a success only when the body status is
 * exactly "OK", which is case-sensitive; the bundle methods also require a 2xx HTTP status. Any
 * other outcome becomes a RequestStatus.ERROR built from the HTTP message and code and from the
 * error code found in the body or the parsed error body, passed through
 * InternalErrorConvert.convertNewType. The three bundle methods share one error-handling shape,
 * and the only state they share is the api field.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.ChatKeySet
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel
import com.tordanor.android.base_core.domain.request_model.ChannelsBundleRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.data_net.base.entity.ContentResponse
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.tv.transformToBundles
import com.tordanor.android.data_net.vods.transformToMovies
import com.tordanor.android.data_net.vods.transformToTvShow
import com.tordanor.android.repository.gateways.net.ApiGet
import okhttp3.ResponseBody
import retrofit2.Response

// Implements the bundle-content and chat-key lookups, mapping each API response
// to a DataResult or to an error result.
class ApiGetImpl(private var api: Api) : ApiGet {

    /**
     * Loads one page of a bundle's movies. The caller's totalElement replaces the server's total
     * before the payload is mapped, so the returned Content reports the caller's count.
     */
    override suspend fun getBundleContentForMovies(id: Int, count: Int, bundleId: Int, totalElement: Int): DataResult<Content<Movie>> {
        // The paging map gets only id and count; the sort and channel arguments are passed as
        // null.
        val map: Map<String, String> = formBasePagingQueryMap(id, count, null, null, null)
        val response = api.getBundleContentForMovies(bundleId.toString(), map)
        // If the body is null, body()?.status is null, and Kotlin's nullable equals returns false
        // against "OK". A missing body is therefore never treated as a success.
        return if (response.raw().isSuccessful && response.body()?.status.equals("OK", ignoreCase = false)) {
            val payload: ContentResponse? = response.body()?.payload

            // The payload is the same object that body()?.payload returns again below, so this
            // overwrite reaches transformToMovies.
            payload?.totalElements = totalElement
            DataResult(
                    RequestStatus.SUCCESS,
                    response.body()?.payload?.transformToMovies()
            )
        } else {
            val rawResponse = response.raw()
            val isOK = rawResponse.isSuccessful
            val message = rawResponse.message
            val code = rawResponse.code
            val body = response.body()
            val errorBody: ResponseBody? = response.errorBody()

            // This branch handles a 2xx response whose status is not "OK", or whose body is null.
            // For example, HTTP 200 with status "FAIL" gives httpErrorCode "200", takes errorCode
            // from the body and passes the body's errorCode to convertNewType.
            if (isOK && !body?.status.equals("OK", ignoreCase = false)) {
                // The error body is parsed only when the body is null; any parse exception yields
                // null, so the internal code is then derived from the HTTP code alone.
                val responseErrorBody = if (body == null) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse>>(errorBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type)
                    } catch (e: Exception) {
                        null
                    }
                } else body
                // The HTTP reason phrase becomes the error message, with an empty string when none
                // is available.
                return DataResult(
                        RequestStatus.ERROR(message
                                ?: "",
                                null,
                                httpErrorCode = code.toString(),
                                errorCode = body?.errorCode,
                                internalErrorCode = InternalErrorConvert.convertNewType(code.toString(), responseErrorBody?.errorCode)
                        ),
                        null
                )
            } else {
                // This branch handles non-2xx responses, such as 404 or 500, where Retrofit leaves
                // body() null and puts the payload in errorBody(). A malformed or absent error
                // body produces null instead of an exception.
                val responseErrorBody = try {
                    Gson().fromJson<PayloadContainerResponse<ContentResponse>>(
                            errorBody?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                    )
                } catch (e: Exception) {
                    null
                }
                // A second parse is attempted only when the first one produced null. Its result
                // feeds only internalErrorCode, while errorCode comes from the first parse.
                val errorResponse = if (responseErrorBody == null) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse>>(
                                errorBody?.string(),
                                TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else responseErrorBody
                // The public errorCode comes from responseErrorBody, and the internal code comes
                // from errorResponse, which falls back to the second parse.
                DataResult(
                        RequestStatus.ERROR(
                                message ?: "",
                                null,
                                httpErrorCode = code.toString(),
                                errorCode = responseErrorBody?.errorCode,
                                internalErrorCode = InternalErrorConvert.convertNewType(code.toString(), errorResponse?.errorCode)
                        ),
                        null
                )
            }
        }
    }

    /**
     * Works like the movie method but calls the TV-show bundle endpoint and maps with
     * transformToTvShow. The caller's totalElement again replaces the server's total.
     */
    override suspend fun getBundleContentItemsForTvShow(id: Int, count: Int, bundleId: Int, totalElement: Int): DataResult<Content<TvShow>> {
        val map: Map<String, String> = formBasePagingQueryMap(id, count, null, null, null)
        val response = api.getBundleContentForTvShows(bundleId.toString(), map)
        return if (response.raw().isSuccessful && response.body()?.status.equals("OK", ignoreCase = false)) {
            val payload: ContentResponse? = response.body()?.payload
            // This mutation must happen before transformToTvShow, which reads the same payload
            // object through body() below.
            payload?.totalElements = totalElement
            DataResult(
                    RequestStatus.SUCCESS,
                    response.body()?.payload?.transformToTvShow()
            )
        } else {
            val rawResponse = response.raw()
            val isOK = rawResponse.isSuccessful
            val message = rawResponse.message
            val code = rawResponse.code
            val body = response.body()
            val errorBody: ResponseBody? = response.errorBody()

            // A 2xx response without an "OK" status is handled here, and the error body is parsed
            // only if the body itself is null.
            if (isOK && !body?.status.equals("OK", ignoreCase = false)) {
                val responseErrorBody = if (body == null) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse>>(errorBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type)
                    } catch (e: Exception) {
                        null
                    }
                } else body

                return DataResult(
                        RequestStatus.ERROR(
                                message ?: "",
                                null,
                                httpErrorCode = code.toString(),
                                errorCode = body?.errorCode,
                                internalErrorCode = InternalErrorConvert.convertNewType(code.toString(), responseErrorBody?.errorCode)
                        ),
                        null
                )
            } else {
                // This is the non-2xx path, where the error details can come only from the raw
                // error body.
                val responseErrorBody = try {
                    Gson().fromJson<PayloadContainerResponse<ContentResponse>>(
                            errorBody?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                    )
                } catch (e: Exception) {
                    null
                }
                // The fallback parse feeds internalErrorCode only. Both parse attempts swallow
                // their exceptions, so the result is an ERROR status and never a thrown exception.
                val errorResponse = if (responseErrorBody == null) {
                    try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse>>(
                                errorBody?.string(),
                                TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else responseErrorBody
                DataResult(
                        RequestStatus.ERROR(
                                message ?: "",
                                null,
                                httpErrorCode = code.toString(),
                                errorCode = responseErrorBody?.errorCode,
                                internalErrorCode = InternalErrorConvert.convertNewType(code.toString(), errorResponse?.errorCode)
                        ),
                        null
                )
            }
        }
    }

    /**
     * Picks the endpoint from the SourceDataType: the channels type adds a channel id to the
     * query, the TV-show and movie types do not, and any other type makes no request.
     */
    override suspend fun getChannelsBundle(baseRequestModel: BaseRequestModel, sourceDataType: SourceDataType): DataResult<Content<BundleItem>> {
        // The response stays null for any source type other than the three checked here, and the
        // when below turns that null into WRONG_DATA_TYPE.
        val response: Response<PayloadContainerResponse<ContentResponse>>? = if (sourceDataType is SourceDataType.ChannelsBundleType) {
            // This is an unchecked cast: for the channels type, the caller must pass a
            // ChannelsBundleRequestModel, or a ClassCastException is thrown.
            val model = baseRequestModel as ChannelsBundleRequestModel
            val map = formBasePagingQueryMap(model.page, model.count, model.sortBy, model.sortOrder, model.channelId)
            api.getChannelsBundles(map)
        } else if (sourceDataType is SourceDataType.TvShowBundleType) {
            // TV-show and movie bundles use the base model's paging and sort fields, and null
            // fills the channel slot.
            val map = formBasePagingQueryMap(baseRequestModel.page, baseRequestModel.count, baseRequestModel.sortBy, baseRequestModel.sortOrder, null)
            api.getTvShowsBundles(map)
        } else if (sourceDataType is SourceDataType.MovieBundleType) {
            val map = formBasePagingQueryMap(baseRequestModel.page, baseRequestModel.count, baseRequestModel.sortBy, baseRequestModel.sortOrder, null)
            api.getMoviesBundles(map)
        } else null
        return when (response) {
            null -> {
                // This error is returned without a request ever being made, so it carries no HTTP
                // code.
                DataResult.error(internalErrorResult = InternalErrorResult.WRONG_DATA_TYPE)
            }
            else -> {
                val rawResponse = response.raw()
                val isOK = rawResponse.isSuccessful
                val message: String? = rawResponse.message
                val code = rawResponse.code
                val body = response.body()
                val errorBody: ResponseBody? = response.errorBody()

                // Success follows the same rule as the content methods: a 2xx status plus an exact
                // "OK" status, mapped through transformToBundles.
                if (rawResponse.isSuccessful && response.body()?.status.equals("OK", ignoreCase = false)) {
                    DataResult(
                            RequestStatus.SUCCESS,
                            response.body()?.payload?.transformToBundles()
                    )
                } else if (isOK && !body?.status.equals("OK", ignoreCase = false)) {
                    // For a 2xx response whose status is not "OK", the body supplies the error
                    // code, and the error body is read only when the body is null.
                    val responseErrorBody = if (body == null) {
                        try {
                            Gson().fromJson<PayloadContainerResponse<ContentResponse>>(
                                    errorBody?.string(),
                                    TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                            )
                        } catch (e: Exception) {
                            null
                        }
                    } else body
                    // An explicit return exits the function from inside the when expression, with
                    // the same result the branch value would give.
                    return DataResult(
                            RequestStatus.ERROR(
                                    message ?: "",
                                    null,
                                    httpErrorCode = code.toString(),
                                    errorCode = body?.errorCode,
                                    internalErrorCode = InternalErrorConvert.convertNewType(code.toString(), responseErrorBody?.errorCode)
                            ),
                            null
                    )
                } else {
                    // Non-2xx responses take their codes from the parsed error body, and failed
                    // parsing leaves both codes null.
                    val responseErrorBody = try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse>>(
                                errorBody?.string(),
                                TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    }
                    // The second parse runs only when the first gave null, and only
                    // internalErrorCode uses its result.
                    val errorResponse = if (responseErrorBody == null) {
                        try {
                            Gson().fromJson<PayloadContainerResponse<ContentResponse>>(
                                    errorBody?.string(),
                                    TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                            )
                        } catch (e: Exception) {
                            null
                        }
                    } else responseErrorBody
                    DataResult(
                            RequestStatus.ERROR(
                                    message ?: "",
                                    null,
                                    httpErrorCode = code.toString(),
                                    errorCode = responseErrorBody?.errorCode,
                                    internalErrorCode = InternalErrorConvert.convertNewType(code.toString(), errorResponse?.errorCode)
                            ),
                            null
                    )
                }
            }
        }
    }

    /**
     * Builds a ChatKeySet from the publish and subscriber keys in the payload.
     */
    override suspend fun getChatKeySet(): DataResult<ChatKeySet> {
        val response = api.getChatKeys()
        // Unlike the bundle methods, only the body status is checked. A null body, as on non-2xx
        // responses, fails this test and falls to the error path.
        return if (response.body()?.status.equals("OK", ignoreCase = false)) {
            // Either key may be null if the payload or that field is missing, because both go into
            // ChatKeySet unchecked.
            val payload = response.body()?.payload
            DataResult(
                    RequestStatus.SUCCESS,
                    ChatKeySet(
                            payload?.publishKey,
                            payload?.subscriberKey
                    )
            )
        } else {
            // Error details for this call come from createRequestErrorResult and are not built
            // inline as in the bundle methods.
            DataResult(
                    createRequestErrorResult(response),
                    null
            )
        }
    }

}

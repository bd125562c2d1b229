/*
 * Implements the ApiGet gateway on top of a Retrofit Api by calling one endpoint per method and
 * wrapping the outcome in a DataResult. A SUCCESS result carries transformed domain data, and an
 * ERROR result carries a RequestStatus. The catchup and rewind calls check only the wrapper's
 * status string against "OK". The token call checks only the HTTP success flag, and the bundle and
 * live event calls need both. On failure, the bundle and live event calls try to read a
 * PayloadContainerResponse from the error body with Gson and map the HTTP code and server error
 * code through InternalErrorConvert.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.ShopCartTokenDTO
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_core.domain.tv_core.live.RewindTVUrlContainer
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.bundles.BundleResponse
import com.tordanor.android.data_net.catchups.transformToProgrammeMap
import com.tordanor.android.data_net.live_event.LiveEventResponse
import com.tordanor.android.data_net.tv.entity.RewindRequestChannelUrlBody
import com.tordanor.android.data_net.tv.entity.transform
import com.tordanor.android.data_net.tv.transformToRewindTVUrlContainer
import com.tordanor.android.repository.gateways.net.ApiGet
import java.util.concurrent.TimeUnit
import retrofit2.Response

class ApiGetImpl(private var api: Api) : ApiGet {

    override suspend fun getProgrammesForCatchup(channelId: Int, seconds: Int): DataResult<out Map<Long, List<CatchupProgramme>>> {
        val request = api.getProgrammesForCatchup(channelId, seconds)
        val response = request.body()

        // A null body or null status makes the nullable String equals return false, so those cases
        // fall through to the error result.
        if (response?.status.equals("OK")) {
            val data = response?.payload
            // A null or empty payload becomes an empty map, so a SUCCESS result here always
            // carries a non-null map.
            val result = if (data == null || data.isEmpty()) mapOf()
            else transformToProgrammeMap(data)

            return DataResult(RequestStatus.SUCCESS, result)
        }
        return DataResult(createRequestErrorResult(request), null)
    }

    override suspend fun getRewindTVUrl(channelId: Int, expireDateInMs: Long): DataResult<RewindTVUrlContainer> {
        // The server expects seconds, and TimeUnit truncates the conversion, so 90_000 ms becomes
        // 90 and 1_999 ms becomes 1.
        val rewindTVUrlBody = RewindRequestChannelUrlBody(TimeUnit.MILLISECONDS.toSeconds(expireDateInMs))
        val request = api.getRewindTVUrl(channelId, rewindTVUrlBody)
        val response = request.body()
        if (response?.status.equals("OK")) {
            // If the payload is missing or its transform yields null, the result is still SUCCESS,
            // with a container that holds only the channel id and null in every other argument.
            return DataResult(RequestStatus.SUCCESS, response?.payload?.transformToRewindTVUrlContainer(channelId)
                    ?: RewindTVUrlContainer(null, null, null, channelId, null))
        }
        return DataResult(createRequestErrorResult(request), null)
    }

    override suspend fun getShoppingCartToken(): DataResult<ShopCartTokenDTO> {
        val tokenResponse = api.getShoppingCartToken()

        // Only the HTTP status is checked here, not a wrapper status, and a null body still gives
        // SUCCESS with null token and TTL fields.
        if (tokenResponse.raw().isSuccessful) {
            val content = tokenResponse.body()
            return DataResult(RequestStatus.SUCCESS, ShopCartTokenDTO(content?.accessToken, content?.ttlInSeconds))
        }
        return DataResult(RequestStatus.ERROR(tokenResponse.raw().message(), null), null)
    }

    override suspend fun getSingleBundleById(bundleId: Int, type: SourceDataType): DataResult<BundleItem> {
        // This stays null for any SourceDataType other than the three bundle kinds.
        val response: Response<PayloadContainerResponse<BundleResponse>>?
        when (type) {
            is SourceDataType.MovieBundleType -> {
                response = api.getMovieBundleById(bundleId)
            }
            is SourceDataType.ChannelsBundleType -> {
                response = api.getChannelBundleById(bundleId)
            }
            is SourceDataType.TvShowBundleType -> {
                response = api.getTvShowBundleById(bundleId)
            }
            else -> response = null
        }
        // Unsupported types stop here with WRONG_DATA_TYPE and make no network call.
        response ?: return DataResult.error(errorCode = InternalErrorResult.WRONG_DATA_TYPE)
        val rawResponse = response?.raw()
        val responseWrapper = response?.body()
        // Both checks are required: a 2xx response whose wrapper status is not "OK" is still
        // treated as a failure below.
        if (rawResponse?.isSuccessful == true && responseWrapper?.status.equals("OK")) {
            return DataResult(
                    RequestStatus.SUCCESS,
                    responseWrapper?.payload?.transform()
            )
        }

        val isSuccessful = rawResponse?.isSuccessful
        val rawMessage = rawResponse?.message()
        val code = rawResponse?.code()
        val errorBody = response?.errorBody()
        // The request went through, but the server reported a failure status
        if (isSuccessful == true && !(responseWrapper?.status?.equals("OK") == true)) {
            // With a 2xx response the parsed body usually exists and already holds the server's
            // errorCode, so the error body is parsed only when the body is null.
            var errorEntity: PayloadContainerResponse<BundleResponse>? = responseWrapper
            if (errorEntity == null) {
                errorEntity = try {
                    // getParameterized builds PayloadContainerResponse<BundleResponse> at runtime
                    // so Gson types the payload correctly. Any parse exception leaves errorEntity
                    // null, and the conversion below then receives a null error code.
                    Gson().fromJson<PayloadContainerResponse<BundleResponse>>(errorBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, BundleResponse::class.java).type)
                } catch (ex: Exception) {
                    null
                }
            }

            // The HTTP code is passed as a string, for example "200", together with the server
            // error code, and InternalErrorConvert maps that pair to an error type.
            val errorResult = InternalErrorConvert.convertNewType(code.toString(), errorEntity?.errorCode)
            return DataResult(
                    RequestStatus.ERROR(rawMessage ?: "", null, codeType = code.toString(), errorCode = responseWrapper?.errorCode, errorType = errorResult),
                    null
            )

        } else {
            // This branch covers non-2xx responses, where the server's JSON is available only
            // through errorBody. Its string() consumes the stream, so it is read once on this
            // path.
            val errorEntity: PayloadContainerResponse<BundleResponse>? = try {
                Gson().fromJson<PayloadContainerResponse<BundleResponse>>(errorBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, BundleResponse::class.java).type)
            } catch (ex: Exception) {
                null
            }
            // Unlike the branch above, both the error type and the errorCode come from the parsed
            // error body, for example code "404" with whatever errorCode the JSON held.
            val errorResult = InternalErrorConvert.convertNewType(code.toString(), errorEntity?.errorCode)
            return DataResult(
                    RequestStatus.ERROR(rawMessage ?: "", null, codeType = code.toString(), errorCode = errorEntity?.errorCode, errorType = errorResult),
                    null)
        }
    }

    /**
     * Follows the same success and failure rules as getSingleBundleById, but for
     * LiveEventResponse, and needs no type dispatch because there is one endpoint.
     */
    override suspend fun getSingleLiveEventById(eventId: Int): DataResult<LiveEvent> {
        val response = api.getLiveEventById(eventId)

        if (response.raw().isSuccessful && response.body()?.status.equals("OK")) {

            return DataResult(
                    RequestStatus.SUCCESS,
                    response.body()?.payload?.transform()
            )
        }

        val isSuccessful = response.raw().isSuccessful
        val rawMessage = response.raw().message()
        val code = response.raw().code()
        val errorBody = response.errorBody()
        // The request went through, but the server reported a failure status
        if (isSuccessful == true && !(response.body()?.status?.equals("OK") == true)) {
            // The already parsed body is reused first, and the error body is parsed only when the
            // body is null.
            var errorEntity: PayloadContainerResponse<LiveEventResponse>? = response.body()
            if (errorEntity == null) {
                errorEntity = try {
                    Gson().fromJson<PayloadContainerResponse<LiveEventResponse>>(errorBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, LiveEventResponse::class.java).type)
                } catch (ex: Exception) {
                    null
                }
            }

            val errorResult = InternalErrorConvert.convertNewType(code.toString(), errorEntity?.errorCode)
            return DataResult(
                    RequestStatus.ERROR(rawMessage ?: "", null, codeType = code.toString(), errorCode = response.body()?.errorCode, errorType = errorResult),
                    null
            )

        } else {
            // For non-2xx responses the error JSON is parsed from the error body, and a parse
            // exception yields null.
            val errorEntity: PayloadContainerResponse<LiveEventResponse>? = try {
                Gson().fromJson<PayloadContainerResponse<LiveEventResponse>>(errorBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, LiveEventResponse::class.java).type)
            } catch (ex: Exception) {
                null
            }
            val errorResult = InternalErrorConvert.convertNewType(code.toString(), errorEntity?.errorCode)
            return DataResult(
                    RequestStatus.ERROR(rawMessage ?: "", null, codeType = code.toString(), errorCode = errorEntity?.errorCode, errorType = errorResult),
                    null)
        }

    }

}

/*
 * Turns calls on Api into DataResult values for the ApiGet gateway. The four content methods read
 * the response body and treat a status of exactly "OK" as success; they map the payload into
 * domain types, and anything else becomes an error status built by createRequestErrorResult. The
 * two login and reset methods instead check the HTTP success flag. On failure they parse the error
 * body with Gson into PayloadContainerResponse so the server's errorCode can be turned into an
 * InternalErrorResult by InternalErrorConvert. Calls share no state beyond the injected provider
 * and api.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.login.InitPhoneDataDTO
import com.tordanor.android.base_core.domain.login.entity.RegisterData
import com.tordanor.android.base_core.domain.movie.Vod
import com.tordanor.android.base_core.domain.tv_core.UpdateTimeItem
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.in_app_registration.request.EmailRequestDto
import com.tordanor.android.data_net.in_app_registration.response.SubscriberEntityResponse
import com.tordanor.android.data_net.login.entity.InitPhoneEntityResponse
import com.tordanor.android.data_net.login.login_via_phone.InitLoginViaPhoneRequestBody
import com.tordanor.android.data_net.login.transformToPhoneData
import com.tordanor.android.data_net.login.transformToRegisterData
import com.tordanor.android.data_net.vods.transformToTvShowCategory
import com.tordanor.android.data_net.vods.transformToVodContinueWatching
import com.tordanor.android.repository.gateways.net.ApiGet

class ApiGetImpl(
    private val coreSystemProvider: SystemProvider,
    private var api: Api
) : ApiGet {

    /**
     * A null payload or content list still counts as success and yields an empty list rather than
     * null.
     */
    suspend fun getTvShowsSubCategories(albumId: Int): DataResult<List<TvShowCategory>> {
        val response = api.getTvShowsSubCategories(albumId = albumId)
        val responseDTO = response.body()
        // The String? equals extension returns false for a null body or status, and the match is
        // case-sensitive, so "ok" also takes the error branch.
        return if (responseDTO?.status.equals(other = "OK", ignoreCase = false)) {
            DataResult(RequestStatus.SUCCESS, responseDTO?.payload?.content?.map { it.transformToTvShowCategory() } ?: emptyList())
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun getUpdateTimeForTvChannels(): DataResult<List<UpdateTimeItem>> {
        // A provider that is not on API version 3 is sent to the V2 endpoint; both branches are
        // read the same way afterwards.
        val response = if (!coreSystemProvider.isApiVersionV3())
            api.getUpdateInfoForChannelsV2()
        else
            api.getUpdateInfoForChannels()
        val responseDTO = response.body()
        return if (responseDTO?.status.equals(other = "OK", ignoreCase = false)) {
            // Each item keeps its id, and a missing updated value is passed to the date parser as
            // an empty string instead of being skipped.
            DataResult(RequestStatus.SUCCESS, responseDTO?.payload?.map { UpdateTimeItem(it.id, DateFormatUtils.parseFromStringToZDataFormat(it.updated ?: "", true)) }
                ?: emptyList())
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    suspend fun getTvShowsUpdatedInfo(): DataResult<List<UpdateTimeItem>> {
        val response = api.getTvShowListUpdatedInfo()
        val responseDTO = response.body()
        return if (responseDTO?.status.equals(other = "OK", ignoreCase = false)) {
            DataResult(RequestStatus.SUCCESS,
                responseDTO?.payload?.map { UpdateTimeItem(it.id, DateFormatUtils.parseFromStringToZDataFormat(it.updated ?: "", true)) } ?: emptyList())
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun getVodContinueWatching(
        pageNumber: Int,
        pageSize: Int,
        sortField: String,
        order: String,
    ): DataResult<Content<Vod>> {
        val response =
            api.getVodsContinueWatching(pageSize, pageNumber, sortField, order)
        val responseDTO = response.body()
        return if (responseDTO?.status.equals(other = "OK", ignoreCase = false)) {
            // On success a null payload gives SUCCESS with null data, unlike the list methods,
            // which fall back to empty lists.
            DataResult(RequestStatus.SUCCESS, responseDTO?.payload?.run { transformToVodContinueWatching() })
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun initLoginViaPhoneNumber(forceDevice: String, phoneNumber: String): DataResult<InitPhoneDataDTO> {
        val result = api.initLoginViaPhoneNumber(forceDevice, InitLoginViaPhoneRequestBody(phoneNumber))
        // raw() is the underlying HTTP response, whose isSuccessful is true only for codes 200
        // through 299.
        val foundResponse = result.raw()
        val errorBody = result.errorBody()

        if (foundResponse.isSuccessful)
            return transformToPhoneData(result)
        else {
            val raw =
                try {
                    // TypeToken.getParameterized builds the full generic type, which the class
                    // literals alone cannot express. Any parse exception yields null, and Gson
                    // returns null for a null body string.
                    Gson().fromJson<PayloadContainerResponse<InitPhoneEntityResponse>>(
                        errorBody?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, InitPhoneEntityResponse::class.java).type
                    )
                } catch (e: Exception) {
                    null
                }
            var errorRaw = raw
            if (errorRaw == null) {
                errorRaw =
                    try {
                        Gson().fromJson<PayloadContainerResponse<InitPhoneEntityResponse>>(
                            errorBody?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, InitPhoneEntityResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    }
            }
            // The HTTP code is passed as text together with the server errorCode, if one was
            // parsed, to choose the internal error.
            val internalErrorResult = InternalErrorConvert.convertNewType(foundResponse.code.toString(), errorRaw?.errorCode)
            // Only SUBSCRIBER_PHONE_NUMBER_IS_NOT_VALID is renamed to PHONE_NUMBER_NOT_VALID;
            // every other result passes through unchanged.
            val newInternalError =
                if (internalErrorResult == InternalErrorResult.SUBSCRIBER_PHONE_NUMBER_IS_NOT_VALID) InternalErrorResult.PHONE_NUMBER_NOT_VALID else internalErrorResult
            // A null HTTP message becomes an empty string. The data still carries remainsSeconds
            // from the error payload, so the caller receives it even though the status is ERROR.
            return DataResult(RequestStatus.ERROR(foundResponse.message ?: "",
                null,
                foundResponse.code.toString(),
                raw?.errorCode,
                newInternalError), InitPhoneDataDTO(null, remainsSeconds = raw?.payload?.remainsSeconds))
        }
    }

    override suspend fun initiateResetPasswordProcess(authToken: String, email: String): DataResult<RegisterData> {
        val result = api.initiateResetPasswordProcess(authToken, EmailRequestDto(email = email))
        val foundResponse = result.raw()
        val errorBody = result.errorBody()

        if (foundResponse.isSuccessful)
            // Only the data of transformToRegisterData is kept; it is rewrapped with a SUCCESS
            // status of its own.
            return DataResult(RequestStatus.SUCCESS, transformToRegisterData(result).data)
        else {
            val raw =
                try {
                    Gson().fromJson<PayloadContainerResponse<SubscriberEntityResponse>>(
                        errorBody?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, SubscriberEntityResponse::class.java).type
                    )
                } catch (e: Exception) {
                    null
                }
            var errorRaw = raw
            if (errorRaw == null) {
                errorRaw =
                    try {
                        // Parses the same error-body JSON as the first attempt, into the
                        // subscriber payload type.
                        Gson().fromJson<PayloadContainerResponse<SubscriberEntityResponse>>(
                            errorBody?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, SubscriberEntityResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    }
            }
            val internalErrorResult = InternalErrorConvert.convertNewType(foundResponse.code.toString(), errorRaw?.errorCode)
            // Unlike the phone flow, the internal error is not remapped, and the data comes from
            // transformToRegisterData applied to the failed response.
            return DataResult(RequestStatus.ERROR(foundResponse.message ?: "",
                null,
                foundResponse.code.toString(),
                raw?.errorCode,
                internalErrorResult), transformToRegisterData(result).data)
        }
    }

}

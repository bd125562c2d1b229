/*
 * Adapts the network Api to the ApiGet gateway by turning raw responses into DataResult values
 * that carry a RequestStatus. Country and fingerprint-config responses go to the shared transform
 * helpers. The server host and URL are read from ApiProvider. EPG payloads are mapped channel by
 * channel into domain programmes and cut to the requested start time. Features information returns
 * a FeaturesDataDto even on failure, with the error codes taken from the parsed body or the error
 * body.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.finger_print.FingerPrintConfig
import com.tordanor.android.base_core.domain.login.FeaturesDataDto
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgrammeListWrapper
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.epg.EpgRequest
import com.tordanor.android.data_net.in_app_registration.response.FeaturesDataResponse
import com.tordanor.android.data_net.login.transformToConfig
import com.tordanor.android.data_net.login.transformToCountries
import com.tordanor.android.repository.gateways.net.ApiGet
import java.net.URL

/**
 * The only state is the injected Api, so the methods share nothing with each other and can be
 * called in any order.
 */
class ApiGetImpl(private var api: Api) : ApiGet {

    override suspend fun getCountries(defaultCountry: String?): DataResult<HashMap<String, String?>> {
        val responseCountries = api.getCountries(defaultCountry)
        return transformToCountries(responseCountries)
    }

    /**
     * This reads ApiProvider's shared value on each call, so it reflects whatever host ApiProvider
     * holds at that moment.
     */
    override fun getCurrentServerHost(): String {
        return ApiProvider.serverHost
    }

    override fun getCurrentServerUrl(): URL {
        return ApiProvider.serverUrl
    }

    override suspend fun getEpgProgrammes(
        epgChannelIds: List<String>,
        startDate: String?,
        endDate: String?
    ): DataResult<List<BaseEpgProgrammeListWrapper>> {
        val response = api.getEPG(EpgRequest(startDate, endDate, epgChannelIds))

        // This is the lower bound for the programmes that are kept. If programmeTimeFromString
        // returns null, 0 is used and no programme with a non-negative start is filtered out.
        val programmeStartTipeMillis = DateFormatUtils.programmeTimeFromString(startDate) ?: 0L

        // Success is decided by the body's status string alone, not by the HTTP code. A null body
        // or any status other than "OK" takes the error branch.
        return if (response.body()?.status == "OK") {
            // The payload maps a channel key to its programme list. A null payload leaves
            // channelWrappers null, yet the result is still SUCCESS with null data.
            val channelWrappers = response.body()?.payload?.let { inputEpgList ->
                val result = ArrayList<BaseEpgProgrammeListWrapper>(inputEpgList.size)
                inputEpgList.entries.forEach {

                    // A missing start or stop becomes an empty string and 0 millis. Title and
                    // description default to empty, and every programme starts with an ABSENT
                    // record status.
                    val programmeList: List<BaseEpgProgramme> = it.value.map { response ->
                        BaseEpgProgramme(
                            response.stop ?: "",
                            response.start ?: "",
                            startMillis = DateFormatUtils.programmeTimeFromString(response.start) ?: 0L,
                            endMillis = DateFormatUtils.programmeTimeFromString(response.stop) ?: 0L,
                            description = response.description ?: "",
                            title = response.title ?: "",
                            internalStatus = InternalRecordStatus.ABSENT,
                            subtitle = response.subtitle,
                            date = response.date,
                            icon = response.icon,
                            rating = response.rating,
                            episode = response.episode,
                            categories = response.categories
                        )
                    }

                    // Example: with startDate parsed to 1000, a programme starting at 900 is
                    // dropped even if it is still running at 1000, while one starting at 1000 is
                    // kept. A programme with no start gets 0 and is dropped whenever the bound is
                    // above 0.
                    val validProgrammeList =
                        programmeList.filter { value -> value.startMillis >= programmeStartTipeMillis }
                    // One wrapper is added per channel, even when its filtered list is empty, so
                    // the channel count always matches the payload.
                    result.add(
                        BaseEpgProgrammeListWrapper(
                            validProgrammeList,
                            it.key
                        )
                    )
                }
                result
            }

            DataResult(RequestStatus.SUCCESS, channelWrappers)
        } else {
            // On the error path no programmes are returned; the status is built from the whole
            // response.
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun getFeaturesInformation(locale: String?): DataResult<FeaturesDataDto?> {
        val response = api.getFeaturesInformation(locale)
        val error = response.errorBody()
        val payloadNotParsedError = response.raw()
        val payloadContainerResponse = response.body()

        // This checks HTTP-level success first. Inside it, a non-null errorCode in the body marks
        // an application-level error.
        return if (response.raw().isSuccessful) {

            // A null body also passes this check, giving SUCCESS with every flag false and a null
            // countryCode.
            if (payloadContainerResponse?.errorCode == null) {
                val featuresDataDto = FeaturesDataDto(
                    registration = payloadContainerResponse?.payload?.isRegistrationEnabled == true,
                    resetPassword = payloadContainerResponse?.payload?.isResetPasswordEnabled == true,
                    facebook = payloadContainerResponse?.payload?.isFacebookEnabled == true,
                    guestMode = payloadContainerResponse?.payload?.isGuestModeEnabled == true,
                    singByQrCode = payloadContainerResponse?.payload?.isSignInByQrCodeEnabled == true,
                    signInWithPhone = payloadContainerResponse?.payload?.isSignInWithPhoneEnabled == true,
                    partnersProgram = payloadContainerResponse?.payload?.isPartnersProgramEnabled == true,
                    countryCode = payloadContainerResponse?.payload?.countryLocation?.country
                )

                DataResult(RequestStatus.SUCCESS, featuresDataDto)
            } else {
                val errorResponse = payloadContainerResponse
                    ?: try {
                        Gson().fromJson<PayloadContainerResponse<FeaturesDataResponse>?>(
                            error?.string(),
                            TypeToken.getParameterized(
                                PayloadContainerResponse::class.java,
                                FeaturesDataResponse::class.java
                            ).type
                        )
                    } catch (exception: Exception) {
                        null
                    }

                // The HTTP message and code are combined with the server errorCode and an internal
                // error type that InternalErrorConvert derives from both.
                val dataResultError = RequestStatus.ERROR(
                    payloadNotParsedError.message ?: "",
                    null,
                    payloadNotParsedError.code.toString(),
                    payloadContainerResponse?.errorCode,
                    InternalErrorConvert.convertNewType(
                        payloadNotParsedError.code.toString(),
                        errorResponse?.errorCode
                    )
                )

                // Facebook keeps the server's value, but every other feature is forced off, so
                // callers still get a usable DTO next to the error.
                val featuresDataDto = FeaturesDataDto(
                    registration = false,
                    resetPassword = false,
                    facebook = payloadContainerResponse?.payload?.isFacebookEnabled == true,
                    guestMode = false,
                    singByQrCode = false,
                    signInWithPhone = false,
                    partnersProgram = false
                )

                return DataResult(dataResultError, featuresDataDto)
            }

        } else {
            // For a non-2xx response the error body is parsed as
            // PayloadContainerResponse<FeaturesDataResponse>. Any exception, including a null or
            // malformed body, yields null instead of propagating.
            val errorResponse = try {
                Gson().fromJson<PayloadContainerResponse<FeaturesDataResponse>?>(
                    error?.string(),
                    TypeToken.getParameterized(
                        PayloadContainerResponse::class.java,
                        FeaturesDataResponse::class.java
                    ).type
                )
            } catch (exception: Exception) {
                null
            }
            // Falls back to a second parse attempt when the first one produced nothing
            val errorResponseNew = errorResponse
                ?: try {
                    Gson().fromJson<PayloadContainerResponse<FeaturesDataResponse>?>(
                        error?.string(),
                        TypeToken.getParameterized(
                            PayloadContainerResponse::class.java,
                            FeaturesDataResponse::class.java
                        ).type
                    )
                } catch (exception: Exception) {
                    null
                }

            // The server errorCode comes from the first parse, and the converted internal type
            // uses the second.
            val dataResultError = RequestStatus.ERROR(
                payloadNotParsedError.message ?: "",
                null,
                payloadNotParsedError.code.toString(),
                errorResponse?.errorCode,
                InternalErrorConvert.convertNewType(
                    payloadNotParsedError.code.toString(),
                    errorResponseNew?.errorCode
                )
            )
            // As in the application-error case, only facebook reflects the body; the other flags
            // are disabled and countryCode stays null.
            val featuresDataDto = FeaturesDataDto(
                registration = false,
                resetPassword = false,
                facebook = payloadContainerResponse?.payload?.isFacebookEnabled == true,
                guestMode = false,
                singByQrCode = false,
                signInWithPhone = false,
                partnersProgram = false
            )
            DataResult(dataResultError, featuresDataDto)
        }
    }

    /**
     * Parsing and status mapping are left entirely to transformToConfig.
     */
    override suspend fun getFingerPrintConfig(): DataResult<FingerPrintConfig?> {
        val response = api.getFingerPrintConfig()
        return transformToConfig(response)
    }

}

/*
 * Each remote call is wrapped in a DataResult. A successful HTTP status becomes
 * RequestStatus.SUCCESS; for watched state, success instead means a status field of "OK". Any
 * other outcome becomes a RequestStatus.ERROR. Push token, statistics and watched-state calls
 * build that error with createRequestErrorResult, while the verification-code and QR calls parse
 * the error body with Gson and map the HTTP code plus the server errorCode through
 * InternalErrorConvert.convertNewType. QR awaiting goes through the separate apiQR instance and
 * sets the cookie before handing a successful response to transform.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.media.Stat
import com.tordanor.android.base_core.domain.push.PushToken
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.in_app_registration.request.EmailVerificationDtoRequest
import com.tordanor.android.data_net.in_app_registration.request.IdRequestBody
import com.tordanor.android.data_net.in_app_registration.response.ConfirmationEmailResponse
import com.tordanor.android.data_net.login.entity.LoginPayloadResponse
import com.tordanor.android.data_net.login.entity.UpdateProfileRequestBody
import com.tordanor.android.data_net.login.qr.QrCodeAwaitingDTORequest
import com.tordanor.android.data_net.login.transform
import com.tordanor.android.data_net.login.transformToCode
import com.tordanor.android.data_net.push.PushTokenEntity
import com.tordanor.android.login_core.entity.EmailConfirmationDto
import com.tordanor.android.login_core.entity.LoginNetResult
import com.tordanor.android.repository.gateways.net.ApiGet
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Response

// This file holds the later part of the ApiGetImpl class, which implements ApiGet by calling
// the remote API for verification codes, push tokens, statistics, watched state, QR login
// and profile updates, and turns failed responses into error results.
// Members used here, declared in other parts of the class:
//   private fun <T> createRequestErrorResult(response: Response<PayloadContainerResponse<T>>): RequestStatus.ERROR
class ApiGetImpl(private var api: Api, private var apiQR: Api) : ApiGet {

    /**
     * Only the token string and provider type are copied into the network entity. Success is
     * judged by the raw OkHttp status, so any 2xx code gives SUCCESS with null data, whatever the
     * body holds.
     */
    override suspend fun sendPushToken(token: PushToken): DataResult<Unit> {
        val tokenEntity = PushTokenEntity(token.token, token.pushProviderType)
        val response = api.sendPushToken(tokenEntity)
        return if (response.raw().isSuccessful) {
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun sendStatistic(stats: Collection<Stat>, token: String): DataResult<Unit> {
        SPlog.d("SendStatistic", "send")
        // The token travels as its own argument next to the whole stats collection, and the call
        // is made for whatever collection is passed in.
        val response = api.sendStatistic(stats, token)
        return if (response.raw().isSuccessful) {
            SPlog.d("sendStatistic", "Success")
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            SPlog.d("sendStatistic", "Fail")
            DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * The email is wrapped in IdRequestBody. On success the data is Unit rather than null, so
     * callers get a non-null value in DataResult<Any>.
     */
    override suspend fun retrieveVerifyCode(token: String, email: String): DataResult<Any> {
        val response = api.retrieveVerifyCode(token, IdRequestBody(email))
        val rawResponse = response.raw()
        // Retrofit fills errorBody only for non-2xx responses, which is why it is only read in the
        // else branch.
        val errorBodyJson = response.errorBody()

        return if (rawResponse.isSuccessful) {
            DataResult(RequestStatus.SUCCESS, Unit)
        } else {

            var jsonResponse: PayloadContainerResponse<ResponseBody>? = null

            try {
                // Gson needs a runtime Type that keeps the generic argument, because the raw class
                // alone would lose it. TypeToken.getParameterized builds
                // PayloadContainerResponse<ResponseBody> for that purpose.
                val type: Type = TypeToken.getParameterized(
                    PayloadContainerResponse::class.java,
                    ResponseBody::class.java,
                ).type

                // A null error body makes the safe call yield null, and Gson returns null for null
                // input. Malformed JSON throws inside the try and is swallowed, leaving
                // jsonResponse null.
                jsonResponse = Gson().fromJson(errorBodyJson?.string(), type)
            } catch (e: Exception) {
            }

            var errorResponse = jsonResponse
            if (errorResponse == null) {
                try {
                    val type: Type = TypeToken.getParameterized(
                        PayloadContainerResponse::class.java,
                        ResponseBody::class.java,
                    ).type

                    errorResponse = Gson().fromJson(errorBodyJson?.string(), type)
                } catch (e: Exception) {
                }
            }

            // convertNewType receives the HTTP code as text, for example "400", together with the
            // parsed server errorCode, which is null when nothing could be parsed.
            val result = InternalErrorConvert.convertNewType(rawResponse.code.toString(), errorResponse?.errorCode)

            // The HTTP reason phrase becomes the message and the numeric status is also kept as
            // text. No data is returned with this error.
            DataResult(
                RequestStatus.ERROR(
                    rawResponse.message ?: "",
                    null,
                    httpStatusCode = rawResponse.code.toString(),
                    errorCode = jsonResponse?.errorCode, internalError = result,
                ), null)
        }
    }

    /**
     * On success, remainsSeconds and email are read from the body payload. Each is null if the
     * body or payload is missing, and the DTO is built anyway.
     */
    override suspend fun sendVerifyCode(token: String, email: String, code: String): DataResult<EmailConfirmationDto> {
        val response = api.sendVerifyCode(token, EmailVerificationDtoRequest(email, code))
        val rawResponse = response.raw()
        val errorBodyJson = response.errorBody()

        return if (rawResponse.isSuccessful) {
            DataResult(
                RequestStatus.SUCCESS,
                EmailConfirmationDto(
                    requestTime = response.body()?.payload?.remainsSeconds,
                    email = response.body()?.payload?.email,
                ),
            )
        } else {

            var jsonResponse: PayloadContainerResponse<ConfirmationEmailResponse>? = null

            try {
                val type: Type = TypeToken.getParameterized(
                    PayloadContainerResponse::class.java,
                    ConfirmationEmailResponse::class.java,
                ).type

                jsonResponse = Gson().fromJson(errorBodyJson?.string(), type)
            } catch (e: Exception) {
            }

            var errorResponse = jsonResponse
            if (errorResponse == null) {
                try {
                    val type: Type = TypeToken.getParameterized(
                        PayloadContainerResponse::class.java,
                        ConfirmationEmailResponse::class.java,
                    ).type

                    errorResponse = Gson().fromJson(errorBodyJson?.string(), type)
                } catch (e: Exception) {
                }
            }

            val result = InternalErrorConvert.convertNewType(rawResponse.code.toString(), errorResponse?.errorCode)

            DataResult(
                RequestStatus.ERROR(
                    rawResponse.message ?: "",
                    null,
                    httpStatusCode = rawResponse.code.toString(),
                    errorCode = jsonResponse?.errorCode, internalError = result,
                ),
                EmailConfirmationDto(
                    requestTime = jsonResponse?.payload?.remainsSeconds,
                    email = jsonResponse?.payload?.email,
                ),
            )
        }
    }

    /**
     * The season-less endpoint is chosen when useSeason is false or seasonId is null. For example,
     * useSeason=true with seasonId=null still takes the episode-only call.
     */
    override suspend fun setTvShowWatchedState(showId: Int, seasonId: Int?, episodeId: Int, useSeason: Boolean): DataResult<Boolean> {
        val result = if (!useSeason || seasonId == null) {
            api.setTvShowEpisodeWatchedState(showId, episodeId)
        } else {
            api.setTvShowEpisodeWatchedStateWithSeason(showId, seasonId, episodeId)
        }

        // Success depends on the body status equalling "OK" exactly, since ignoreCase is false,
        // and not on the HTTP code. A 200 with status "ok", or with no body, yields ERROR with
        // data false.
        return if (result.body()?.status?.equals(other = "OK", false) == true) {
            DataResult(RequestStatus.SUCCESS, true)
        } else {
            DataResult(createRequestErrorResult(result), false)
        }
    }

    /**
     * This method uses apiQR rather than api, so it runs on whatever client that second instance
     * was built with.
     */
    override suspend fun startQRScanningAwaiting(token: String, qrHash: String): DataResult<LoginNetResult> {
        val response = apiQR.startQRScanningAwaiting(token, QrCodeAwaitingDTORequest(qrHash))

        val rawResponse = response.raw()
        val errorBodyJson = response.errorBody()

        return if (rawResponse.isSuccessful) {
            // setCookie is called only after a successful status, and before the response is
            // transformed. The two boolean flags are passed to transform as they stand.
            ApiProvider.setCookie()
            transform(response, true, false)
        } else {

            // The error path mirrors retrieveVerifyCode, but parses the body as
            // PayloadContainerResponse<LoginPayloadResponse>.
            var jsonResponse: PayloadContainerResponse<LoginPayloadResponse>? = null

            try {
                val type: Type = TypeToken.getParameterized(
                    PayloadContainerResponse::class.java,
                    LoginPayloadResponse::class.java,
                ).type

                jsonResponse = Gson().fromJson(errorBodyJson?.string(), type)
            } catch (e: Exception) {
            }

            var errorResponse = jsonResponse
            if (errorResponse == null) {
                try {
                    val type: Type = TypeToken.getParameterized(
                        PayloadContainerResponse::class.java,
                        LoginPayloadResponse::class.java,
                    ).type

                    errorResponse = Gson().fromJson(errorBodyJson?.string(), type)
                } catch (e: Exception) {
                }
            }

            // The HTTP code text and the parsed errorCode decide the internal error attached to
            // the returned ERROR.
            val result = InternalErrorConvert.convertNewType(rawResponse.code.toString(), errorResponse?.errorCode)

            DataResult(
                RequestStatus.ERROR(
                    rawResponse.message ?: "",
                    null,
                    httpStatusCode = rawResponse.code.toString(),
                    errorCode = jsonResponse?.errorCode, internalError = result,
                ), null)
        }
    }

    /**
     * The old profile supplies the id for both the path argument and the body, and only the name
     * is taken from newProfile. No other field of newProfile is sent.
     */
    override suspend fun updateProfile(oldProfile: Profile, newProfile: Profile): DataResult<String> {
        val result = api.updateProfile(oldProfile.id, UpdateProfileRequestBody(oldProfile.id, newProfile.name))
        // transformToCode produces the DataResult<String>. The also block returns that same result
        // unchanged after looking at it.
        return transformToCode(result)
            .also {
                // Only ERROR results reach the hook, which receives just their internalError.
                // SUCCESS results pass straight through.
                if (it.requestStatus is RequestStatus.ERROR) {
                    checkForRiseReLoginFlagInCaseOfNoSession((it.requestStatus as RequestStatus.ERROR).internalError)
                }
            }
    }

    // Does nothing with the error.
    private fun checkForRiseReLoginFlagInCaseOfNoSession(result: InternalErrorResult) {
    }
}

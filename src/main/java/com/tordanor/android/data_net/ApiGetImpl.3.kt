/*
 * Turns calls on api, which return Retrofit Response objects, into DataResult values for the
 * ApiGet gateway. Each method builds a request body where it needs one, awaits the suspend call
 * and maps the outcome to RequestStatus.SUCCESS or RequestStatus.ERROR. The favorite, password and
 * username calls judge success by the HTTP status. The QR cancel and register check calls judge it
 * by a body status of "OK". On failure the error body is parsed with Gson into a
 * PayloadContainerResponse, and InternalErrorConvert turns its errorCode and the HTTP code into an
 * InternalErrorResult.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.account.ChangePasswordDto
import com.tordanor.android.base_core.domain.account.ChangeUsernameDto
import com.tordanor.android.base_core.domain.login.entity.RegisterStatus
import com.tordanor.android.base_core.domain.login.entity.getRegisterStatusByValue
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.base.entity.requestBody.FavoriteBaseTypeRequestBody
import com.tordanor.android.data_net.base.entity.requestBody.WatchedFavoriteMovieTypeRequestBody
import com.tordanor.android.data_net.in_app_registration.request.ChangePasswordRequest
import com.tordanor.android.data_net.in_app_registration.request.ChangeUsernameRequest
import com.tordanor.android.data_net.in_app_registration.request.CheckRegisterRequestBody
import com.tordanor.android.data_net.in_app_registration.response.RegisterStatusResponse
import com.tordanor.android.repository.gateways.net.ApiGet
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Holds only the injected api reference. Every method is a suspend function, so callers must run
 * it from a coroutine.
 */
class ApiGetImpl(private var api: Api) : ApiGet {

    // This function adds or removes state of favorite radio
    suspend fun addRemoveFavoritesStateRadio(id: Int, state: Boolean): DataResult<Any?> {
        val body = FavoriteBaseTypeRequestBody(id, state)
        // This method is not an override, unlike the TV show and movie methods, so it is reachable
        // only through the concrete ApiGetImpl type, not through ApiGet.
        val response = api.addRemoveFavoritesStateRadio(id, body)

        // isSuccessful holds only for codes 200 through 299, so a 204 counts as success and a 401
        // takes the error branch.
        if (response.raw().isSuccessful) {
            // Success carries Unit as data, whereas the movie variant carries null.
            return DataResult(RequestStatus.SUCCESS, Unit)
        } else {
            // On failure the data is null, and the status comes from createRequestErrorResult,
            // which is given the whole response.
            return DataResult(createRequestErrorResult(response), null)
        }
    }

    // This function adds or removes state of favorite TV show
    override suspend fun addRemoveFavoritesStateTvShow(id: Int, state: Boolean): DataResult<Any?> {
        val body = FavoriteBaseTypeRequestBody(id, state)
        val response = api.addRemoveFavoritesStateTvShow(id, body)

        if (response.raw().isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, Unit)
        } else {
            return DataResult(createRequestErrorResult(response), null)
        }
    }

    // This function adds or removes state of favorite Movie
    override suspend fun addRemoveFavoritesWatchedStateMovie(
            id: Int,
            state: Boolean,
            watched: Boolean?
    ): DataResult<Any?> {
        // The constructor takes watched before state, the reverse of this method's parameter
        // order, and a null watched is passed through as is.
        val body = WatchedFavoriteMovieTypeRequestBody(id, watched, state)
        val response = api.addRemoveFavoritesWatchedStateMovie(id, body)

        if (response.raw().isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, null)
        } else {
            return DataResult(createRequestErrorResult(response), null)
        }
    }

    /**
     * Cancels a pending QR scan for the token and device, reading success from the parsed body
     * rather than from the HTTP code.
     */
    override suspend fun cancelQRrScanningAwaiting(qrToken: String, deviceId: String): DataResult<Any?> {
        val response = api.cancelQRScanningAwaiting(qrToken, deviceId)

        val bodyString = response.body()
        val errorString = response.errorBody()

        // A null body makes the left side null, and Kotlin's nullable String equals returns false
        // for null against "OK", so a missing body is handled as an error. The match is case
        // sensitive, so "ok" also fails.
        if (bodyString?.status.equals("OK")) {
            return DataResult(RequestStatus.SUCCESS, null)
        } else {
            var errorResponse: PayloadContainerResponse<ResponseBody>? = null
            try {
                // Gson returns null for a null input string, so an absent error body leaves
                // errorResponse null. Any read or parse exception is swallowed and has the same
                // result.
                errorResponse = Gson().fromJson(errorString?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)
            } catch (ex: Exception) {
            }
            var errorCodeResponse = errorResponse
            // The second parse runs only when the first produced null. Its result feeds only the
            // error type, not the errorCode argument passed to ERROR below.
            if (errorResponse == null) {
                try {
                    errorCodeResponse = Gson().fromJson(errorString?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)
                } catch (ex: Exception) {
                }
            }

            // For an HTTP 400 with a parsed errorCode, convertNewType receives "400" and that
            // code. With no parsable body it receives "400" and null.
            var errorType: InternalErrorResult = InternalErrorConvert.convertNewType(response.raw().code().toString(), errorCodeResponse?.errorCode)
            // ERROR receives, in order, the HTTP message or an empty string, null, the HTTP code
            // as text, the errorCode from the first parse only, and the converted type.
            return DataResult(RequestStatus.ERROR(response.raw()?.message()
                    ?: "", null,
                    response.raw()?.code()?.toString(), errorResponse?.errorCode, errorType), null)
        }
    }

    // This function change account password
    override suspend fun changePassword(token: String, dto: ChangePasswordDto): DataResult<Any?> {
        // The dto fields are copied one to one, and isNeedLogOut is forwarded unchanged.
        val request = ChangePasswordRequest(password = dto.password, newPassword = dto.newPassword, isNeedLogOut = dto.isNeedLogOut)
        val response: Response<*> = api.changeSubscriberPassword(token, request)
        val rawResponse: okhttp3.Response = response.raw()
        val errorBody: ResponseBody? = response.errorBody()
        // Success here depends only on the 2xx status, so the response body is never read.
        if (rawResponse.isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, null)
        } else {
            var bodyContainer: PayloadContainerResponse<ResponseBody>? = null
            try {
                // The error body is read and parsed here. A null body or any exception leaves
                // bodyContainer null.
                bodyContainer = Gson().fromJson<PayloadContainerResponse<ResponseBody>>(errorBody?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)

            } catch (ex: Exception) {

            }

            var errorContainer = bodyContainer
            if (bodyContainer == null) {
                try {
                    errorContainer = Gson().fromJson<PayloadContainerResponse<ResponseBody>>(errorBody?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)

                } catch (ex: Exception) {

                }
            }

            // The error type uses errorContainer, which is the second parse result when the first
            // returned null. The errorCode argument below still uses bodyContainer.
            val errorResult = InternalErrorConvert.convertNewType(rawResponse.code().toString(), errorContainer?.errorCode)

            return DataResult(RequestStatus.ERROR(rawResponse?.message() ?: "",
                    null, rawResponse?.code()?.toString(), bodyContainer?.errorCode, errorResult), null)
        }
    }

    // This function change account Username
    override suspend fun changeUsername(token: String, dto: ChangeUsernameDto): DataResult<Any?> {
        // Only the username is sent. The flow after the call matches changePassword step for step.
        val request = ChangeUsernameRequest(username = dto.username)
        val response: Response<*> = api.changeSubscriberUsername(token, request)
        val rawResponse: okhttp3.Response = response.raw()
        val errorBody: ResponseBody? = response.errorBody()
        // Any 2xx code yields SUCCESS with null data, whatever the body holds.
        if (rawResponse.isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, null)
        } else {
            var bodyContainer: PayloadContainerResponse<ResponseBody>? = null
            try {
                bodyContainer = Gson().fromJson<PayloadContainerResponse<ResponseBody>>(errorBody?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)

            } catch (ex: Exception) {

            }

            var errorContainer = bodyContainer
            if (bodyContainer == null) {
                try {
                    errorContainer = Gson().fromJson<PayloadContainerResponse<ResponseBody>>(errorBody?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)

                } catch (ex: Exception) {

                }
            }

            // As in changePassword, the type comes from errorContainer while the reported
            // errorCode comes from bodyContainer.
            val errorResult = InternalErrorConvert.convertNewType(rawResponse.code().toString(), errorContainer?.errorCode)

            return DataResult(RequestStatus.ERROR(rawResponse?.message() ?: "",
                    null, rawResponse?.code()?.toString(), bodyContainer?.errorCode, errorResult), null)
        }
    }

    /**
     * Sends the registration check and returns the RegisterStatus taken from the payload, on
     * success and on error alike.
     */
    override suspend fun checkRegisterStatus(
            token: String,
            deviceId: String,
            subscriberData: Subscriber?,
            lastName: String,
            firstName: String
    ): DataResult<RegisterStatus?> {
        // A null subscriberData sends an empty username, password and email. isCompany is always
        // true in this request.
        val response = api.checkRegisterState(
                token, deviceId,
                CheckRegisterRequestBody(
                        firstName = firstName,
                        lastName = lastName,
                        subscriberData?.username ?: "",
                        subscriberData?.password ?: "",
                        subscriberData?.email ?: "",
                        isCompany = true
                )
        )

        val bodyString = response.body()
        val errorString = response.errorBody()

        // The same null-safe "OK" comparison as in the QR cancel call decides the branch.
        if (bodyString?.status.equals("OK")) {
            val body = response.body()?.payload
            // getRegisterStatusByValue receives null when the payload or its status is missing.
            return DataResult.success(getRegisterStatusByValue(body?.status))
        } else {
            var errorResponse: PayloadContainerResponse<RegisterStatusResponse>? = null
            try {
                // The error payload is parsed as RegisterStatusResponse so that a status can be
                // recovered from a failed response.
                errorResponse = Gson().fromJson(errorString?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, RegisterStatusResponse::class.java).type)
            } catch (ex: Exception) {
            }
            var errorCodeResponse = errorResponse
            if (errorResponse == null) {
                try {
                    errorCodeResponse = Gson().fromJson(errorString?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, RegisterStatusResponse::class.java).type)
                } catch (ex: Exception) {
                }
            }

            val errorType: InternalErrorResult = InternalErrorConvert.convertNewType(response.raw().code().toString(), errorCodeResponse?.errorCode)
            // Unlike the other methods, the fourth ERROR argument is null here, so no errorCode is
            // reported even when one was parsed.
            val requestStatus = RequestStatus.ERROR(response.raw()?.message() ?: "",
                    null,
                    response.raw()?.code()?.toString(),
                    null,
                    errorType)
            // The data is the status mapped from the first-parse error payload, so an ERROR result
            // can still carry a RegisterStatus, or the lookup of null when nothing parsed.
            return DataResult(requestStatus, getRegisterStatusByValue(errorResponse?.payload?.status))
        }
    }
}

/*
 * Turns calls on the injected Api into DataResult values whose RequestStatus tells success from
 * failure. Most methods judge success by the HTTP status, but createFirstProfile judges it by a
 * status string in the response body. On HTTP failure, confirmResetPasswordCode and
 * doGlobalSearAll parse the error body with Gson. They then pass the HTTP code and the server
 * error code to InternalErrorConvert to get an internal error. createProfile and deleteProfile
 * delegate mapping to transform extensions, and on error they pass the internal error to
 * checkForRiseReLoginFlagInCaseOfNoSession. The class holds no state beyond the api reference.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.IdDTO
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.global_search.GlobalSearchDTO
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.global_search.GlobalSearchResponse
import com.tordanor.android.data_net.in_app_registration.request.ConfirmResetPasswordRequestBody
import com.tordanor.android.data_net.login.entity.ProfileEntityResponse
import com.tordanor.android.data_net.login.transformToCode
import com.tordanor.android.data_net.login.transformToGlobSearchData
import com.tordanor.android.data_net.login.transformToProfile
import com.tordanor.android.repository.gateways.net.ApiGet
import okhttp3.ResponseBody

class ApiGetImpl(
    private val api: Api
) : ApiGet {

    /**
     * The email is passed on its own, while the code and new password travel together in a
     * ConfirmResetPasswordRequestBody. A success result carries only the status and no data.
     */
    override suspend fun confirmResetPasswordCode(
        email: String,
        code: String,
        password: String
    ): DataResult<Any> {
        val api = this.api
        val response = api.confirmResetPasswordCode(
            email,
            ConfirmResetPasswordRequestBody(code, password)
        )

        val rawResponse = response.rawResponse
        val error = response.errorBody

        if (rawResponse.isSuccessful) {
            val requestStatus = RequestStatus.SUCCESS
            return DataResult(requestStatus)
        }

        // The TypeToken gives Gson the generic argument of PayloadContainerResponse, which it
        // could not otherwise see at runtime. Any exception, such as malformed JSON, turns into
        // null instead of propagating. If the error body is null, Gson returns null for the null
        // string.
        val jsonObject: PayloadContainerResponse<ResponseBody>? = try {

            val type =
                TypeToken.getParameterized(
                    PayloadContainerResponse::class.java,
                    ResponseBody::class.java
                ).type
            Gson().fromJson(error?.string(), type)
        } catch (ex: Exception) {
            null
        }

        // Second parse attempt only feeds the internal error mapping
        val errorJsonObject: PayloadContainerResponse<ResponseBody>? = if (jsonObject == null) {

            // This only runs when the first parse produced null. Otherwise errorJsonObject is the
            // very same object as jsonObject.
            try {

                val type =
                    TypeToken.getParameterized(
                        PayloadContainerResponse::class.java,
                        ResponseBody::class.java
                    ).type
                Gson().fromJson(error?.string(), type)
            } catch (ex: Exception) {
                null
            }
        } else jsonObject

        // The HTTP code is passed as text, for example "400", together with the server's
        // errorCode. That errorCode is null whenever the body could not be parsed.
        val errorResult = InternalErrorConvert.convertNewType(
            httpCode = rawResponse.code.toString(),
            errorCode = errorJsonObject?.errorCode
        )

        val codeHttpStatus = rawResponse.code.toString()
        val errorMessage = rawResponse.message
        val errorCode = jsonObject?.errorCode

        // httpErrorStatus holds the HTTP code string, and serverErrorStatus holds the body's
        // errorCode or null. The second constructor argument is always null here.
        val requestStatus = RequestStatus.ERROR(
            errorMessage ?: "",
            null,
            httpErrorStatus = codeHttpStatus,
            serverErrorStatus = errorCode,
            internalError = errorResult
        )
        return DataResult(requestStatus, null)
    }



    /**
     * This method does not use the injected api. Instead it builds a separate rewind API from
     * ApiProvider, keyed by variantToken.
     */
    override suspend fun continueRewindTVUrlAccessibility(
        variantToken: String,
        cloneValue: String
    ): DataResult<Boolean> {

        val rewindApi = ApiProvider.getRewindApi(variantToken)

        val response = rewindApi.sendContinueMessage(cloneValue)

        // The Boolean data mirrors the outcome: true on success and false on failure. The error
        // body is never parsed, so every failure is reported as COMMON_HTTP_ERROR with the raw
        // HTTP message and code.
        return if (response.rawResponse.isSuccessful) {
            val requestStatus = RequestStatus.SUCCESS

            DataResult(requestStatus, true)
        } else {
            val rawResponse = response.rawResponse

            val requestStatus = RequestStatus.ERROR(
                rawResponse.message,
                null,
                rawResponse.code.toString(),
                null,
                InternalErrorResult.COMMON_HTTP_ERROR
            )

            DataResult(requestStatus, false)
        }
    }

    override suspend fun continueSession(): DataResult<Unit> {
        val response = api.continueSession()

        // Only the HTTP status decides the outcome. Error construction is left entirely to
        // createRequestErrorResult.
        return if (response.rawResponse.isSuccessful) {
            val requestStatus = RequestStatus.SUCCESS

            DataResult(requestStatus)
        } else DataResult(createRequestErrorResult(response), null)
    }


    /**
     * Success here is decided by the body, not by the HTTP status. The status must equal "OK"
     * exactly, so "ok" counts as an error, and a null body also fails the comparison. Even with
     * "OK", a missing payload id produces an error result rather than an IdDTO.
     */
    suspend fun createFirstProfile(profileName: String): DataResult<IdDTO> {
        val response = api.createFirstProfile(ProfileEntityResponse(name = profileName))
        val body = response.body
        return if (body?.status.equals("OK", ignoreCase = false)) {
            val id = response.body?.payload?.id
            if (id != null) DataResult(RequestStatus.SUCCESS, IdDTO(id = id))
            else DataResult(createRequestErrorResult(response), null)
        } else DataResult(createRequestErrorResult(response), null)
    }

    /**
     * This calls the same createFirstProfile endpoint but maps the response through
     * transformToProfile. The result is returned unchanged after the error check.
     */
    override suspend fun createProfile(profileName: String): DataResult<Profile> {
        val response = api.createFirstProfile(ProfileEntityResponse(name = profileName))

        val result = response.transformToProfile()

        val requestStatus = result.requestStatus
        // Only ERROR statuses are inspected. Their internalError decides, inside
        // checkForRiseReLoginFlagInCaseOfNoSession, whether a re-login flag is raised.
        if (requestStatus is RequestStatus.ERROR)
            checkForRiseReLoginFlagInCaseOfNoSession(requestStatus.internalError)

        return result
    }

    override suspend fun deleteProfile(profileId: String): DataResult<String> {
        val response = api.deleteProfile(profileId)

        // The response is mapped to a String code result, and errors go through the same re-login
        // check as createProfile.
        val result = response.transformToCode()

        val requestStatus = result.requestStatus
        if (requestStatus is RequestStatus.ERROR)
            checkForRiseReLoginFlagInCaseOfNoSession(requestStatus.internalError)

        return result
    }


    override suspend fun doGlobalSearAll(search: String): DataResult<GlobalSearchDTO> {
        // The result limit is fixed at 100 and cannot be set by the caller.
        val response =
            api.doGlobalSearchAll(
                search = search, limit = 100
            )
        val rawResponse = response.rawResponse

        val responseError = response.errorBody

        return if (rawResponse.isSuccessful) {
            response.transformToGlobSearchData()
        } else {

            // This parses the error in the same way as confirmResetPasswordCode, but with
            // GlobalSearchResponse as the payload type. A parse failure again yields null.
            val jsonObject: PayloadContainerResponse<GlobalSearchResponse>? = try {
                val type =
                    TypeToken.getParameterized(
                        PayloadContainerResponse::class.java,
                        GlobalSearchResponse::class.java
                    ).type
                Gson().fromJson(responseError?.string(), type)
            } catch (ex: Exception) {
                null
            }

            // Second parse attempt only feeds the internal error mapping
            val errorJsonObject: PayloadContainerResponse<GlobalSearchResponse>? = if (jsonObject == null) {
                try {
                    val type =
                        TypeToken.getParameterized(
                            PayloadContainerResponse::class.java,
                            GlobalSearchResponse::class.java
                        ).type
                    Gson().fromJson(responseError?.string(), type)
                } catch (ex: java.lang.Exception) {
                    null
                }
            } else jsonObject

            val errorResult = InternalErrorConvert.convertNewType(
                httpCode = rawResponse.code.toString(),
                errorCode = errorJsonObject?.errorCode
            )

            val codeHttpStatus = rawResponse.code.toString()
            val errorMessage = rawResponse.message
            val errorCode = jsonObject?.errorCode

            val requestStatus = RequestStatus.ERROR(
                errorMessage ?: "",
                null,
                httpErrorStatus = codeHttpStatus,
                serverErrorStatus = errorCode,
                internalError = errorResult
            )

            // On failure the data is null, so callers must rely on the status alone.
            DataResult(requestStatus, null)
        }
    }
}

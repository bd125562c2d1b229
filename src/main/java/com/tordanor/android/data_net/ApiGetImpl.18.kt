/*
 * Wraps the network API behind the ApiGet interface: each request method sends a call through the
 * api client and turns the response into a DataResult carrying a RequestStatus. On a failed HTTP
 * response, the error body is parsed with Gson into a PayloadContainerResponse, and its errorCode
 * and HTTP code are folded into RequestStatus.ERROR. The api and apiQR clients are replaced by
 * redirect and by the reset methods, while reCreateApiMechanism replaces only api. The
 * isRedirectUrlActive flag links these methods: redirect sets it and the reset methods clear it.
 * The lateinit fields must be assigned before any rebuild or request, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.login.InitPhoneDataDTO
import com.tordanor.android.base_core.domain.login.entity.RegisterData
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.in_app_registration.request.IdRequestBody
import com.tordanor.android.data_net.in_app_registration.request.NewPasswordRequestBody
import com.tordanor.android.data_net.in_app_registration.request.SubscriberRequestBody
import com.tordanor.android.data_net.in_app_registration.response.ConfirmationEmailResponse
import com.tordanor.android.data_net.in_app_registration.response.SubscriberEntityResponse
import com.tordanor.android.data_net.login.entity.InitPhoneEntityResponse
import com.tordanor.android.data_net.login.login_via_phone.NewCodeForLoginViaPhoneRequestBody
import com.tordanor.android.data_net.login.transformToPhoneData
import com.tordanor.android.data_net.login.transformToRegisterData
import com.tordanor.android.repository.gateways.net.ApiGet
import okhttp3.ResponseBody
import retrofit2.Response

class ApiGetImpl(
    private val announcementsProcessing: AnnouncementsProcessing,
    private val coreSystemProvider: SystemProvider
) : ApiGet {

    /**
     * While true, reCreateApiMechanism ignores its url argument and builds api from
     * ApiProvider.getServerUrl() instead.
     */
    private var isRedirectUrlActive: Boolean = false
    /**
     * Passed to every ApiProvider.api call, so it must be initialized before any client is built.
     */
    private lateinit var appCertificateProvider: AppCertificateProvider
    private lateinit var api: Api
    /**
     * Second client built with the extra 60L argument; none of the request methods in this class
     * send calls through it.
     */
    private lateinit var apiQR: Api

    /**
     * Only the HTTP success flag matters here, and the result never carries data.
     */
    suspend fun markTvShowSeasonedEpisodeAsWatched(tvShowId: Int, seasonId: Int, episodeId: Int): DataResult<Any> {
        val response = api.markTvShowSeasonedEpisodeAsWatched(tvShowId, seasonId, episodeId)

        return if (response.rawResponse.isSuccessful) {
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            DataResult(response.createRequestErrorResult(), null)
        }
    }

    /**
     * Example: with the flag false, a url of null or "" uses the server url, while any other url
     * is used as given.
     */
    override fun reCreateApiMechanism(url: String?) {
        // An active redirect or a missing url falls back to the configured server url
        api = ApiProvider.api(appCertificateProvider,
                if (url.isNullOrEmpty() || isRedirectUrlActive) ApiProvider.getServerUrl().toString() else url,
                announcementsProcessing, coreSystemProvider)
    }

    /**
     * Normalises the url to end in a slash before building clients from it, so "abc" becomes
     * "abc/" and "abc/" stays unchanged.
     */
    override suspend fun redirect(url: String) {
        var resultUrl = url
        if (!resultUrl.endsWith('/')) {
            resultUrl = "$resultUrl/"
        }
        // The flag is set before the clients are rebuilt, so any later reCreateApiMechanism call
        // ignores its argument until a reset clears the flag.
        isRedirectUrlActive = true
        // The QA hook receives the normalised url, the same one both clients use.
        QAUtils.onUrlWasChanged(resultUrl)
        api = ApiProvider.api(appCertificateProvider, resultUrl, announcementsProcessing, coreSystemProvider)
        // apiQR is rebuilt here and on reset, with the extra 60L argument; reCreateApiMechanism
        // leaves it untouched.
        apiQR = ApiProvider.api(appCertificateProvider, resultUrl, announcementsProcessing, coreSystemProvider, 60L)
    }

    /**
     * Success or failure comes from the HTTP status alone, and neither result carries a payload.
     */
    override suspend fun refreshSession(): DataResult<Unit> {
        val response = api.refreshSession()

        return if (response.rawResponse.isSuccessful) {
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            DataResult(response.createRequestErrorResult(), null)
        }
    }

    /**
     * Builds the request body from the subscriber's email, password and username, in that order.
     */
    override suspend fun registerSubscriber(redirectUrl: String?, subscriber: Subscriber): DataResult<RegisterData> {
        val body = SubscriberRequestBody(subscriber.email, subscriber.password, subscriber.username)
        var response = api.registerSubscriber(redirectUrl, body)
        val raw = response.rawResponse
        val errorBody = response.errorBody
        if (raw.isSuccessful) {
            // A 2xx response still counts as an error unless the body's status field is exactly
            // "OK"; a null body also fails this check.
            return if (response.body?.status == "OK") {
                response.transformToRegisterData()
            } else {
                DataResult(response.createRequestErrorResult(), null)
            }
        } else {
            // Parse failures are swallowed, so a missing or malformed error body leaves this null
            // rather than throwing.
            var payloadContainerResponse: PayloadContainerResponse<SubscriberEntityResponse?>? = null
            try {
                payloadContainerResponse = Gson().fromJson<PayloadContainerResponse<SubscriberEntityResponse?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<SubscriberEntityResponse>>() {}.type)
            } catch (e: Exception) {
            }

            var convertResponse: PayloadContainerResponse<SubscriberEntityResponse?>? = payloadContainerResponse
            // A second parse, using a token with a nullable payload, runs only when the first
            // attempt produced null.
            if (convertResponse == null) {
                try {
                    convertResponse = Gson().fromJson<PayloadContainerResponse<SubscriberEntityResponse?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<SubscriberEntityResponse?>>() {}.type)
                } catch (e: Exception) {
                }
            }

            // The message falls back to "" when null, and the HTTP code is stringified, so 404
            // becomes "404". The fourth argument takes errorCode from the first parse only, while
            // the converted type uses the result of the fallback parse.
            val error: RequestStatus.ERROR = RequestStatus.ERROR(raw.message ?: "", null, raw.code.toString(), payloadContainerResponse?.errorCode,
                    InternalErrorConvert.convertNewType(raw.code.toString(), convertResponse?.errorCode))
            return DataResult(error, null)
        }
    }

    override suspend fun requestNewCodeForPhoneNumberLogin(redirectUrl: String?, phoneNumber: String?): DataResult<InitPhoneDataDTO> {
        val body = NewCodeForLoginViaPhoneRequestBody(phoneNumber)
        var response = api.requestNewCodeForPhoneNumberLogin(redirectUrl, body)
        val raw = response.rawResponse
        val errorBody = response.errorBody
        // The success path is handed entirely to transformToPhoneData, so its status and data come
        // from that function.
        if (raw.isSuccessful) {
            return response.transformToPhoneData()
        } else {
            var payloadContainerResponse: PayloadContainerResponse<InitPhoneEntityResponse?>? = null
            try {
                payloadContainerResponse = Gson().fromJson<PayloadContainerResponse<InitPhoneEntityResponse?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<InitPhoneEntityResponse>>() {}.type)
            } catch (e: Exception) {
            }

            var convertResponse: PayloadContainerResponse<InitPhoneEntityResponse?>? = payloadContainerResponse
            if (convertResponse == null) {
                try {
                    convertResponse = Gson().fromJson<PayloadContainerResponse<InitPhoneEntityResponse?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<InitPhoneEntityResponse?>>() {}.type)
                } catch (e: Exception) {
                }
            }

            val error: RequestStatus.ERROR = RequestStatus.ERROR(raw.message ?: "", null, raw.code.toString(), payloadContainerResponse?.errorCode,
                    InternalErrorConvert.convertNewType(raw.code.toString(), convertResponse?.errorCode))

            // The error result still carries an InitPhoneDataDTO, with null as its first field and
            // the payload's remainsSeconds as its second. remainsSeconds is null whenever parsing
            // failed or the payload lacks it.
            val remainsSeconds = payloadContainerResponse?.payload?.remainsSeconds
            val dto = InitPhoneDataDTO(null, remainsSeconds)

            return DataResult(error, dto)
        }
    }

    /**
     * The request body takes email, password and code, in that order, which differs from the order
     * of this method's parameters.
     */
    override suspend fun resetPassword(redirectUrl: String?, email: String?, code: String?, password: String?): DataResult<Any> {
        val body = NewPasswordRequestBody(email, password, code)
        var response = api.resetPassword(redirectUrl, body)
        val raw = response.rawResponse
        val errorBody = response.errorBody

        if (raw.isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, null)
        } else {
            // The payload is typed as ResponseBody, but only errorCode is read from the parsed
            // container.
            var payloadContainerResponse: PayloadContainerResponse<ResponseBody?>? = null
            try {
                payloadContainerResponse = Gson().fromJson<PayloadContainerResponse<ResponseBody?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<ResponseBody>>() {}.type)
            } catch (e: Exception) {
            }

            var convertResponse: PayloadContainerResponse<ResponseBody?>? = payloadContainerResponse
            if (convertResponse == null) {
                try {
                    convertResponse = Gson().fromJson<PayloadContainerResponse<ResponseBody?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<ResponseBody?>>() {}.type)
                } catch (e: Exception) {
                }
            }

            val error: RequestStatus.ERROR = RequestStatus.ERROR(raw.message ?: "", null, raw.code.toString(), payloadContainerResponse?.errorCode,
                    InternalErrorConvert.convertNewType(raw.code.toString(), convertResponse?.errorCode))
            return DataResult(error, null)
        }
    }

    /**
     * Clears the redirect flag and rebuilds both clients at getResultUrl(), then reports that url
     * to the QA hook. getResultUrl() is called three separate times rather than once.
     */
    override fun resetRedirect() {
        isRedirectUrlActive = false
        api = ApiProvider.api(appCertificateProvider, getResultUrl(), announcementsProcessing, coreSystemProvider)
        apiQR = ApiProvider.api(appCertificateProvider, getResultUrl(), announcementsProcessing, coreSystemProvider, 60L)
        QAUtils.onUrlWasChanged(getResultUrl())
    }

    /**
     * Performs the same steps as resetRedirect, in the same order, but as a suspend function.
     */
    suspend fun resetRedirectSuspend() {
        isRedirectUrlActive = false
        api = ApiProvider.api(appCertificateProvider, getResultUrl(), announcementsProcessing, coreSystemProvider)
        apiQR = ApiProvider.api(appCertificateProvider, getResultUrl(), announcementsProcessing, coreSystemProvider, 60L)
        QAUtils.onUrlWasChanged(getResultUrl())
    }

    /**
     * Only the email goes into the request body, which is sent to the resend-reset-code endpoint.
     * Success returns SUCCESS with null data.
     */
    override suspend fun retrievePasswordVerifyCode(redirectUrl: String?, email: String?, password: String?): DataResult<Long> {
        val body = IdRequestBody(email)
        val response = api.resendPasswordResetCode(redirectUrl, body)
        val raw = response.rawResponse
        val errorBody = response.errorBody

        if (raw.isSuccessful) {
            return DataResult(RequestStatus.SUCCESS, null)
        } else {
            var payloadContainerResponse: PayloadContainerResponse<ConfirmationEmailResponse?>? = null
            try {
                // The type token here wraps the container itself in a nullable type, unlike the
                // fallback parse below.
                payloadContainerResponse = Gson().fromJson<PayloadContainerResponse<ConfirmationEmailResponse?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<ConfirmationEmailResponse?>?>() {}.type)
            } catch (e: Exception) {
            }

            var convertResponse: PayloadContainerResponse<ConfirmationEmailResponse?>? = payloadContainerResponse
            if (convertResponse == null) {
                try {
                    convertResponse = Gson().fromJson<PayloadContainerResponse<ConfirmationEmailResponse?>>(errorBody?.string(), object : TypeToken<PayloadContainerResponse<ConfirmationEmailResponse?>>() {}.type)
                } catch (e: Exception) {
                }
            }

            val error: RequestStatus.ERROR = RequestStatus.ERROR(raw.message ?: "", null, raw.code.toString(), payloadContainerResponse?.errorCode,
                    InternalErrorConvert.convertNewType(raw.code.toString(), convertResponse?.errorCode))

            // On failure, the Long data is the payload's remainsSeconds, or null when the body
            // could not be parsed.
            val dto = payloadContainerResponse?.payload?.remainsSeconds

            return DataResult(error, dto)
        }
    }


}

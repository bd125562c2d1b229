/*
 * Maps responses from an Api instance onto the DataResult values that the ApiGet gateway expects,
 * covering TV stream URLs, several login flows, logout and marking content as watched. Each method
 * calls one Api endpoint, then checks either the raw HTTP success flag or a status string in the
 * body, and returns SUCCESS or a RequestStatus.ERROR. Failures are built inline or through
 * createRequestErrorResult, and some also pass through mutateIfNeededNoSessionToAuthNoSession.
 * Login and logout share cookie state through ApiProvider: setCookie runs after a successful login
 * or an expired-subscription error, and clearCookie runs after a successful logout.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.tv_core.live.OldTvRewindData
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.login.entity.LoginPayloadResponse
import com.tordanor.android.data_net.login.entity.LoginRequestData
import com.tordanor.android.data_net.login.login_via_phone.DoLoginViaPhoneRequestBody
import com.tordanor.android.data_net.login.qr.QrCodeLoginDTORequest
import com.tordanor.android.data_net.login.qr.QrCodeLoginDeviceInfoDTORequest
import com.tordanor.android.data_net.login.transform
import com.tordanor.android.data_net.tv.entity.RewindRequestChannelUrlBody
import com.tordanor.android.login_core.entity.LoginNetResult
import com.tordanor.android.repository.gateways.net.ApiGet
import okhttp3.ResponseBody

@Suppress("INCOMPATIBLE_TYPES")
class ApiGetImpl(private var api: Api) : ApiGet {

    override suspend fun loadTvUrl(channelId: Int, rewindTime: Long, isRewind: Boolean, forceNew: Boolean): DataResult<TVUrl> {
        // When forceNew is true or the request is not a rewind, getTvUrlNew handles it, so
        // isRewind=true with forceNew=false is the only case that reaches the old rewind endpoint
        // below.
        if (forceNew || !isRewind) return getTvUrlNew(channelId, rewindTime, isRewind)

        val result = api.getRewindTVUrl(channelId, RewindRequestChannelUrlBody(rewindTime))
        result.body?.let { cRes ->
            if (cRes.status == "OK") {
                return DataResult(
                    RequestStatus.SUCCESS,
                    TVUrl(
                        cRes.payload?.playUrl,
                        channelId,
                        cRes.payload?.drm,
                        MediaStatisticsType.TV,
                        null,
                        rewindData = OldTvRewindData(cRes.payload?.continueUrl, cRes.payload?.fromSec)
                    )
                )
            }
            return DataResult(createRequestErrorResult(result), null)
        }
        return DataResult(createRequestErrorResult(result), null)

    }

    override suspend fun login(login: String?, password: String?, deviceId: String?, googleToken: String?, appleToken: String?, vkToken: String?, domain: String?, oauthToken: String?, hash: String?, path: String?, facebookToken: String?, isGuest: Boolean, otp: String?): DataResult<LoginNetResult> {
        // The type is "FACEBOOK" only when facebookToken is non-empty. Otherwise it is null, and
        // the other fields decide the flow.
        val type = if (facebookToken.isNullOrEmpty()) null else "FACEBOOK"
        val data: LoginRequestData? = LoginRequestData(type, login, password, deviceId, googleToken, appleToken, vkToken, domain, hash, oauthToken, facebookToken, otp)
        // True only for a non-guest login with no Google, Apple, VK, OAuth or Facebook token, that
        // is, a plain credential login. transform receives it.
        val isServerLogin: Boolean = googleToken.isNullOrEmpty() && appleToken.isNullOrEmpty() && vkToken.isNullOrEmpty() && oauthToken.isNullOrEmpty() && facebookToken.isNullOrEmpty() && !isGuest

        // Guests go to the separate loginGuestType endpoint, with isGuestNoSession=true.
        val loginResult = if (isGuest) transform(api.loginGuestType(path, data), isServerLogin, isGuestNoSession = true)
        else transform(api.login(path, data), isServerLogin, isGuestNoSession = false)

        return if (loginResult.requestStatus == RequestStatus.SUCCESS) {
            ApiProvider.setCookie()
            loginResult
        } else {
            // Any status other than SUCCESS is treated as RequestStatus.ERROR here. An expired
            // subscription still stores the cookie, even though the login fails.
            if ((loginResult.requestStatus as RequestStatus.ERROR).internalError == InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED) {
                ApiProvider.setCookie()
            }
            // Only the error status goes through mutateIfNeededNoSessionToAuthNoSession. The data
            // from transform is kept.
            DataResult(mutateIfNeededNoSessionToAuthNoSession(loginResult.requestStatus as RequestStatus.ERROR), loginResult.data)
        }
    }

    override suspend fun loginByQRFromMobile(qrCode: String?, deviceName: String?, deviceModel: String?): DataResult<Nothing?> {
        val result = api.loginByQRFromMobile(QrCodeLoginDTORequest(qrCode, QrCodeLoginDeviceInfoDTORequest(deviceName, deviceModel)))
        val response: okhttp3.Response = result.rawResponse
        val errBody: ResponseBody? = result.errorBody
        // Success depends only on the HTTP status, and the response body is not read.
        return if (response.isSuccessful) {
            DataResult(RequestStatus.SUCCESS, null)
        } else {
            // The error body is parsed with Gson into PayloadContainerResponse, using a type built
            // at runtime. Any exception becomes null, so a missing or malformed body never throws
            // out of this method.
            val firstRes: PayloadContainerResponse<ResponseBody>? = try {
                Gson().fromJson(errBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)
            } catch (e: Exception) {
                null
            }
            // A second parse runs only when the first one returned null.
            val cRes: PayloadContainerResponse<ResponseBody>? = firstRes ?: try {
                Gson().fromJson(errBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, ResponseBody::class.java).type)
            } catch (e: Exception) {
                null
            }
            // The HTTP message is used, or an empty string when it is null. The numeric code is
            // stringified, so HTTP 404 gives "404", and that string together with the body's
            // errorCode drives InternalErrorConvert.convertNewType.
            DataResult(
                RequestStatus.ERROR(
                    result.rawResponse.message ?: "",
                    null,
                    result.rawResponse.code.toString(),
                    firstRes?.errorCode,
                    InternalErrorConvert.convertNewType(
                        result.rawResponse.code.toString(),
                        cRes?.errorCode
                    )),
                null
            )
        }
    }

    override suspend fun loginViaPhoneNumber(token: String?, phone: String?, code: String?, deviceId: String?, deviceType: String?): DataResult<LoginNetResult> {
        val result = api.loginViaPhoneNumber(token, DoLoginViaPhoneRequestBody(phone, code, deviceId, deviceType))
        val response: okhttp3.Response = result.rawResponse
        val errBody: ResponseBody? = result.errorBody
        return if (response.isSuccessful) {
            // The cookie is stored before transform builds the result, and the phone flow always
            // counts as a server login.
            ApiProvider.setCookie()
            transform(result, isServerLogin = true, isGuestNoSession = false)
        } else {
            val firstRes: PayloadContainerResponse<LoginPayloadResponse>? = try {
                Gson().fromJson(errBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, LoginPayloadResponse::class.java).type)
            } catch (e: Exception) {
                null
            }
            val cRes: PayloadContainerResponse<LoginPayloadResponse>? = firstRes ?: try {
                Gson().fromJson(errBody?.string(), TypeToken.getParameterized(PayloadContainerResponse::class.java, LoginPayloadResponse::class.java).type)
            } catch (e: Exception) {
                null
            }
            // Built the same way as the QR error, so a failed parse leaves both errorCode
            // arguments null.
            val error = RequestStatus.ERROR(result.rawResponse.message
                ?: "", null, result.rawResponse.code.toString(), firstRes?.errorCode, InternalErrorConvert.convertNewType(result.rawResponse.code.toString(), cRes?.errorCode))
            // This follows the same expired-subscription rule as login: the cookie is set even
            // though the call failed.
            if (error.internalError == InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED) {
                ApiProvider.setCookie()
            }
            DataResult(error, null)
        }
    }

    override suspend fun logout(): DataResult<Unit> {
        return api.logout().run {
            if (this.rawResponse.isSuccessful) {
                // The cookie is cleared only on an HTTP success. A failed logout leaves it in
                // place and maps the error through mutateIfNeededNoSessionToAuthNoSession.
                ApiProvider.clearCookie()
                DataResult(RequestStatus.SUCCESS, null)
            } else {
                DataResult(mutateIfNeededNoSessionToAuthNoSession(createRequestErrorResult(this)), null)
            }
        }
    }

    /**
     * The response is discarded, so callers get no success or failure signal.
     */
    override suspend fun markMovieAsWatched(movieId: Int) {
        api.markMovieAsWatched(movieId)
    }

    /**
     * This method is not part of ApiGet. It uses the same success check as logout, but touches no
     * cookie and does not map the error status.
     */
    suspend fun markTvShowEpisodeAsWatched(showId: Int, episodeId: Int): DataResult<Nothing?> {
        return api.markTvShowEpisodeAsWatched(showId, episodeId).run {
            if (this.rawResponse.isSuccessful) {
                DataResult(RequestStatus.SUCCESS, null)
            } else {
                DataResult(createRequestErrorResult(this), null)
            }
        }
    }
}

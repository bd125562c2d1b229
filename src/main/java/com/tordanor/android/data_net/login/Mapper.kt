/*
 * Turns Retrofit responses wrapped in PayloadContainerResponse into DataResult values for login,
 * profiles, countries, fingerprint config, QR login, phone login, global search and registration.
 * Each function checks the raw HTTP result first, by its success flag or by exact status codes.
 * Some then also check the body's status against "OK". On failure, InternalErrorConvert maps
 * either the HTTP code or the body's errorCode to an InternalErrorResult. Retrofit leaves body()
 * null on non-2xx responses, so several paths parse errorBody() with Gson to recover the server's
 * errorCode or payload fields. The functions keep no state between calls.
 */
package com.tordanor.android.data_net.login

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.finger_print.FingerPrintConfig
import com.tordanor.android.base_core.domain.global_search.GlobalSearchDTO
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.login.InitPhoneDataDTO
import com.tordanor.android.base_core.domain.login.QRCodeDataDTO
import com.tordanor.android.base_core.domain.login.entity.AccountData
import com.tordanor.android.base_core.domain.login.entity.RegisterData
import com.tordanor.android.base_core.domain.login.entity.TimePeriod
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.data_net.base.entity.ErrorCode
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.base.entity.ErrorUtilsKt.parseError
import com.tordanor.android.data_net.fingerprint.entity.FingerPrintPayloadResponse
import com.tordanor.android.data_net.global_search.GlobalSearchResponse
import com.tordanor.android.data_net.in_app_registration.response.SubscriberEntityResponse
import com.tordanor.android.data_net.login.entity.CountriesPayloadResponse
import com.tordanor.android.data_net.login.entity.InitPhoneEntityResponse
import com.tordanor.android.data_net.login.entity.LoginPayloadResponse
import com.tordanor.android.data_net.login.entity.ProfileEntityResponse
import com.tordanor.android.data_net.login.entity.QrCodeEntityResponse
import com.tordanor.android.data_net.tv.MapperKt.transformToLiveEvents
import com.tordanor.android.data_net.vods.VodMapperKt.transformToMovies
import com.tordanor.android.data_net.vods.VodMapperKt.transformToTvShow
import com.tordanor.android.login_core.entity.LoginNetResult
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.lang.reflect.Type
import java.util.HashMap

/**
 * Compared with body.status by exact, case-sensitive equality, so "ok" or "Ok" counts as a failure
 * status.
 */
const val RESPONSE_LOGIN_SUCCESS_STATUS = "OK"

/**
 * Builds a fixed ERROR status as if the server had answered 401, passing "401" both through
 * InternalErrorConvert and as the raw code.
 */
private fun createRequestErrorResultDebug(): RequestStatus.ERROR {
    val result = InternalErrorConvert.convert("401")
    return RequestStatus.ERROR("", null, "401", null, result)
}

/**
 * The reified T lets TypeToken.getParameterized build the full PayloadContainerResponse<T> type at
 * runtime. Without it, Gson would not know the payload class and could not map the payload into T.
 * Any exception during reading or parsing yields null, and so does a missing error body. OkHttp's
 * string() consumes the error body, so it cannot be read again after this call.
 */
private inline fun <reified T : Any> parseInAppError(payloadContainerResponse: Response<PayloadContainerResponse<T>>): PayloadContainerResponse<T>? {
    return try {
        val _gson = Gson()
        val errorStr = payloadContainerResponse.errorBody()?.string()
        val type: Type = TypeToken.getParameterized(PayloadContainerResponse::class.java, T::class.java).type
        _gson.fromJson<PayloadContainerResponse<T>>(errorStr, type)
    } catch (e: Exception) {
        null
    }
}


/**
 * Maps the login response through three branches: a 2xx reply with no body, a 2xx reply with a
 * body, and a non-2xx reply. With a body, the payload is copied into LoginNetResult before the
 * status is checked. That way a failed login can still return partial data and the spam block
 * time. mapBadCredentialsToNoSubscriber reports BAD_CREDENTIALS as DEVICE_HAS_NO_SUBSCRIBER, and
 * forceChatDisabled turns chat off whatever the server says.
 */
fun transform(
        payloadContainerResponse: Response<out PayloadContainerResponse<out LoginPayloadResponse?>?>,
        mapBadCredentialsToNoSubscriber: Boolean,
        forceChatDisabled: Boolean
): DataResult<LoginNetResult?> {
    val body = payloadContainerResponse.body()
    SPlog.d("ERROR", " payloadContainerResponse ${body?.message} errorCode ${body?.errorCode}")

    var _internalErrorResult: InternalErrorResult
    var _loginNetResult: LoginNetResult? = null
    val rawResponse = payloadContainerResponse.raw()

    return if (rawResponse.isSuccessful) {

        if (body == null) {
            // A 2xx reply with no parseable body is told apart only by its code. Only 205 gets a
            // specific reason. A 202 and every other 2xx code give an error with just the code
            // string and no InternalErrorResult.
            if (rawResponse.code == 205) {
                DataResult.error(null, null, null,
                        payloadContainerResponse.code().toString(),
                        null,
                        InternalErrorResult.QR_CODE_WASNT_SCANNED_BY_THIS_REQUEST, null, null)
            } else if (rawResponse.code == 202){
                DataResult.error(null, null, null,
                        payloadContainerResponse.code().toString(),
                        null,
                        null, null, null)
            } else {
                DataResult.error(null, null, null,
                        payloadContainerResponse.code().toString(),
                        null,
                        null, null, null)
            }
        } else {
            // A null payload leaves _loginNetResult null. tvShow support falls back to vodEnabled
            // when the server omits it. Chat is enabled only when isChatEnabled is exactly true
            // and not forced off, so null becomes false.
            body.payload?.let {
                _loginNetResult = LoginNetResult(
                        it.redirectUrl,
                        it.remainsLockSeconds?.toLong(),
                        AnnouncementList(it.announcements, it.tokens),
                        it.toa,
                        AccountData(
                                timezone = it.timezone,
                                deviceISP = it.deviceISP,
                                deviceIdentifier = it.deviceIdentifier,
                                apiVersion = it.apiVersion,
                                deviceFirmware = it.deviceFirmware,
                                packageName = it.packageName,
                                deviceExternalIP = it.deviceExternalIP,
                                devices = it.devices,
                                accountNumber = it.accountNumber,
                                version = it.version,
                                expirationTime = it.expirationTime,
                                profileId = it.profileId,
                                providerId = it.providerId,
                                packageId = it.packageId,
                                subscriberName = it.subscriberName,
                                deviceModel = it.deviceModel,
                                location = it.location,
                                screenSaverTime = it.screensaver?.toInt()?.toLong(),
                                subscriberPin = it.subscriberPin,
                                subscriberId = it.subscriberId,
                                logoUrl = it.logoUrl,
                                lastName = it.lastName,
                                startChannelId = it.startChannelId,
                                currentSubscriptionActive = it.currentSubscriptionActive,
                        ),
                        it.catchupEnabled,
                        it.vodEnabled,
                        it.epgEnabled,
                        it.tvshowEnabled ?: it.vodEnabled,
                        it.radioEnabled,
                        it.tvEnabled,
                        it.libraryEnabled,
                        it.featuredCarouselsEnabled,
                        if (it.isChatEnabled == true && !forceChatDisabled) true else false,
                        it.isToaActive,
                        it.inAppCredentialsChangeEnabled,
                        it.isLiveEventEnabled,
                        it.isLiveEventRecordsEnabled
                )
            }
            // An OK status is expected to come with a payload, because the !! below throws
            // NullPointerException when the payload is null. Only an explicit
            // currentSubscriptionActive == false becomes the expired-subscription error "WG0009".
            // A null value counts as active.
            if (body.status == RESPONSE_LOGIN_SUCCESS_STATUS) {
                return if (_loginNetResult?.loginData?.currentSubscriptionActive == false) {
                    DataResult.error(null, null, null,
                            "WG0009",
                            "WG0009", InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED, null, null)
                } else {
                    DataResult.success(_loginNetResult!!)
                }
            } else {

                // EC10 means WRONG_PID only when the request went to this one exact host. For any
                // other host, EC10 goes through the generic conversion.
                _internalErrorResult = if (body.errorCode == ErrorCode.EC10.code && rawResponse.request.url.host == "provider.example") {
                    InternalErrorResult.WRONG_PID
                } else {
                    val tmpInternalErrorResult = InternalErrorConvert.convert(body.errorCode)
                    // Only BAD_CREDENTIALS is remapped, and only when the caller asks. For
                    // example, with the flag set, a code converting to BAD_CREDENTIALS is reported
                    // as DEVICE_HAS_NO_SUBSCRIBER. Every other code is left unchanged.
                    if (tmpInternalErrorResult == InternalErrorResult.BAD_CREDENTIALS && mapBadCredentialsToNoSubscriber){
                        InternalErrorResult.DEVICE_HAS_NO_SUBSCRIBER
                    } else tmpInternalErrorResult
                }

                SPlog.d("ERROR", " loginNetResult?.spamBlockTime ${_loginNetResult?.spamBlockTime} errorCode ${body.errorCode}")
                // A failed status still returns the partial login data and its spamBlockTime next
                // to the server message and errorCode, so the caller can use lock information from
                // a rejected attempt.
                return DataResult.error(body.message,
                        _loginNetResult,
                        null,
                        payloadContainerResponse.code().toString(),
                        body.errorCode,
                        _internalErrorResult,
                        _loginNetResult?.spamBlockTime, null)
            }
        }
    } else {
        // For non-2xx replies Retrofit normally leaves body() null. In that case the error JSON is
        // parsed here, and convertNewType receives both the HTTP code and the server errorCode.
        // Parse failures are swallowed, and data stays null. If a body is somehow present, only
        // the HTTP code is converted.
        _internalErrorResult = if (body == null) {
            var data: PayloadContainerResponse<LoginPayloadResponse?>? = null
            try {
                val _gson = Gson()
                val errorStr = payloadContainerResponse.errorBody()?.string()
                val type: Type = TypeToken.getParameterized(PayloadContainerResponse::class.java, LoginPayloadResponse::class.java).type
                data = _gson.fromJson<PayloadContainerResponse<LoginPayloadResponse?>>(errorStr, type)
            } catch (exe: Exception) {
            }
            InternalErrorConvert.convertNewType(payloadContainerResponse.code().toString(), data?.errorCode)
        } else {
            InternalErrorConvert.convert(payloadContainerResponse.code().toString())
        }
        // The message here is OkHttp's HTTP reason phrase, not a server-provided message.
        return DataResult.error(rawResponse.message,
                null, null,
                payloadContainerResponse.code().toString(),
                null, _internalErrorResult, null, null)
    }

}

/**
 * Only HTTP 204 counts as success, and the success value is the code text "204". Any other code,
 * including 200, becomes an error built from the HTTP code. The body is never read.
 */
fun transformToCode(payloadContainerResponse: Response<out PayloadContainerResponse<out ProfileEntityResponse?>?>): DataResult<String?> {
    val body = payloadContainerResponse.body()
    var _internalErrorResult: InternalErrorResult? = null
    val rawResponse = payloadContainerResponse.raw()

    return if (rawResponse.code == 204) {
        DataResult.success(payloadContainerResponse.code().toString())
    } else {
        _internalErrorResult = InternalErrorConvert.convert(payloadContainerResponse.code().toString())
        return DataResult.error(rawResponse.message,
                null, null,
                payloadContainerResponse.code().toString(),
                null, _internalErrorResult, null, null)
    }

}

/**
 * Any 2xx reply is a success, even with no body or payload. In that case every FingerPrintConfig
 * field is null, so callers must check the fields rather than rely on success alone.
 */
fun transformToConfig(payloadContainerResponse: Response<out PayloadContainerResponse<out FingerPrintPayloadResponse?>?>): DataResult<FingerPrintConfig?> {
    val body = payloadContainerResponse.body()

    var _internalErrorResult: InternalErrorResult? = null
    val rawResponse = payloadContainerResponse.raw()

    return if (rawResponse.isSuccessful) {
        DataResult.success(FingerPrintConfig(
                servers = body?.payload?.servers,
                subjects = body?.payload?.subjects,
                token = body?.payload?.token,
                username = body?.payload?.username,
                password = body?.payload?.password,
                replySubject = body?.payload?.replySubject))
    } else {
        // Only the HTTP status is converted here. The error body is not parsed, so no server
        // errorCode reaches the result.
        _internalErrorResult = InternalErrorConvert.convert(rawResponse.code.toString())
        return DataResult.error(rawResponse.message,
                null, null,
                rawResponse.code.toString(),
                null, _internalErrorResult, null, null)
    }


}

/**
 * Requires both a 2xx reply and an "OK" status. countries starts as an empty map, so an OK reply
 * with no payload succeeds with an empty map instead of null.
 */
fun transformToCountries(payloadContainerResponse: Response<out PayloadContainerResponse<out CountriesPayloadResponse?>?>): DataResult<HashMap<String, String>?> {
    val body = payloadContainerResponse.body()

    var _internalErrorResult: InternalErrorResult? = null
    SPlog.d("ERROR", " payloadContainerResponse ${body?.message} errorCode ${body?.errorCode}")

    val rawResponse = payloadContainerResponse.raw()
    return if (rawResponse.isSuccessful) {
        if (body == null) {
            return DataResult.error(null, null, null, payloadContainerResponse.code().toString(), null, null, null, null)
        } else {
            if (body.status == RESPONSE_LOGIN_SUCCESS_STATUS) {
                var countries: HashMap<String, String>? = HashMap()
                body.payload?.let {
                    countries = it.countries
                }
                return DataResult.success(countries!!)
            } else {
                // A non-OK status in a 2xx reply converts the body's errorCode rather than the
                // HTTP code.
                DataResult.error(body.message, null, null, payloadContainerResponse.code().toString(), body.errorCode, InternalErrorConvert
                        .convert(body.errorCode), null, null)
            }
        }
    } else {
        _internalErrorResult = InternalErrorConvert.convert(payloadContainerResponse.code().toString())
        return DataResult.error(rawResponse.message, null, null, payloadContainerResponse.code().toString(), null, _internalErrorResult, null, null)
    }
}

/**
 * Any 2xx reply is a success. The id comes from a nullable chain, so a missing body, payload or id
 * gives the profile id as the text "null". The second Profile argument is always empty here.
 */
fun transformToProfile(payloadContainerResponse: Response<out PayloadContainerResponse<out ProfileEntityResponse?>?>): DataResult<Profile?> {
    val body = payloadContainerResponse.body()

    var _internalErrorResult: InternalErrorResult? = null
    val rawResponse = payloadContainerResponse.raw()

    return if (rawResponse.isSuccessful) {
        DataResult.success(Profile(body?.payload?.id.toString(), ""))
    } else {
        _internalErrorResult = InternalErrorConvert.convert(rawResponse.code.toString())
        return DataResult.error(rawResponse.message,
                null, null,
                rawResponse.code.toString(),
                null, _internalErrorResult, null, null)
    }


}

/**
 * Same checks as the countries mapping: a 2xx reply with no body is an error, and an OK status
 * with no payload succeeds with an empty list. Each entry keeps the server's order. If an id or
 * name is null, it becomes the text "null".
 */
fun transformToProfiles(payloadContainerResponse: Response<out PayloadContainerResponse<out List<ProfileEntityResponse>?>?>): DataResult<List<Profile>?> {
    val body = payloadContainerResponse.body()
    SPlog.d("ERROR", " payloadContainerResponse ${body?.message} errorCode ${body?.errorCode}")

    var _internalErrorResult: InternalErrorResult
    var _profilesResult: MutableList<Profile>? = mutableListOf<Profile>()
    val rawResponse = payloadContainerResponse.raw()
    return if (rawResponse.isSuccessful) {
        if (body == null) {
            return DataResult.error(null, null, null, payloadContainerResponse.code().toString(), null, null, null, null)
        } else {
            if (body.status == RESPONSE_LOGIN_SUCCESS_STATUS) {
                body.payload?.let {
                    val _profileResponseList = it
                    if (_profileResponseList != null) {

                        _profileResponseList.forEach {
                            _profilesResult?.add(Profile(it.id.toString(), it.name.toString()))
                        }


                    }
                }
                return DataResult.success(_profilesResult)
            } else {
                // A non-OK status converts the body's errorCode, and no partial profile list is
                // returned.
                DataResult.error(body.message,
                        null, null,
                        payloadContainerResponse.code().toString(),
                        body.errorCode, InternalErrorConvert.convert(body.errorCode), null, null)
            }
        }
    } else {
        _internalErrorResult = InternalErrorConvert.convert(payloadContainerResponse.code().toString())
        return DataResult.error(rawResponse.message,
                null, null,
                payloadContainerResponse.code().toString(),
                null, _internalErrorResult, null, null)
    }
}

/**
 * Any 2xx reply is a success. A missing body or payload gives a QRCodeDataDTO whose three fields
 * are all null.
 */
fun transformToQRData(payloadContainerResponse: Response<out PayloadContainerResponse<out QrCodeEntityResponse?>?>): DataResult<QRCodeDataDTO?> {
    val body = payloadContainerResponse.body()

    var _internalErrorResult: InternalErrorResult? = null
    val rawResponse = payloadContainerResponse.raw()
    return if (rawResponse.isSuccessful) {
        DataResult.success(QRCodeDataDTO(
                qrIdentifier = body?.payload?.qrIdentifier,
                qrCode = body?.payload?.qrCode,
                expirationDatetime = body?.payload?.expirationDatetime))
    } else {
        _internalErrorResult = InternalErrorConvert.convert(rawResponse.code.toString())
        return DataResult.error(rawResponse.message,
                null, null,
                rawResponse.code.toString(),
                null, _internalErrorResult, null, null)
    }


}

/**
 * On success only the id is filled, and remainsSeconds is always null. On failure, the error body
 * is parsed so the error can carry remainsSeconds from the server's payload.
 */
fun transformToPhoneData(payloadContainerResponse: Response<out PayloadContainerResponse<out InitPhoneEntityResponse?>?>): DataResult<InitPhoneDataDTO?> {
    val body = payloadContainerResponse.body()

    var _internalErrorResult: InternalErrorResult? = null
    val rawResponse = payloadContainerResponse.raw()

    return if (rawResponse.isSuccessful) {
        DataResult.success(InitPhoneDataDTO(id = body?.payload?.id, remainsSeconds = null))
    } else {
        _internalErrorResult = InternalErrorConvert.convert(rawResponse.code.toString())
        // Parsing failures or an absent error body give null. The error then still carries an
        // InitPhoneDataDTO, but with a null remainsSeconds.
        val errorData = try {
            Gson().fromJson<PayloadContainerResponse<InitPhoneEntityResponse?>>(payloadContainerResponse.errorBody()?.string(),
                    TypeToken.getParameterized(PayloadContainerResponse::class.java, InitPhoneEntityResponse::class.java).type)
        } catch (e: Exception) {
            null
        }
        return DataResult.error(rawResponse.message,
                InitPhoneDataDTO(id = null, remainsSeconds = errorData?.payload?.remainsSeconds),
                null, rawResponse.code.toString(),
                null, _internalErrorResult, null, null)
    }
}

/**
 * Each search section is converted on its own, and any missing section stays null in
 * GlobalSearchDTO. Live events, TV shows and VODs go through their mappers, while the channel
 * content list is passed through as is.
 */
fun transformToGlobSearchData(payloadContainerResponse: Response<out PayloadContainerResponse<out GlobalSearchResponse?>?>): DataResult<GlobalSearchDTO?> {
    val body = payloadContainerResponse.body()
    val rawResponse = payloadContainerResponse.raw()

    return if (rawResponse.isSuccessful) {
        val liveEvents: Content<LiveEvent>? = body?.payload?.liveEvents?.let { transformToLiveEvents(it) }
        val channels: List<BaseChannel>? = body?.payload?.tvChannels?.content
        val tvShows: Content<TvShow>? = body?.payload?.tvShows?.let { transformToTvShow(it) }
        val movies: Content<Movie>? = body?.payload?.vods?.let { transformToMovies(it) }
        DataResult.success(GlobalSearchDTO(liveEvents = liveEvents, tvChannels = channels, tvShows = tvShows, vods = movies))
    } else {
        val _internalErrorResult = InternalErrorConvert.convert(rawResponse.code.toString())
        DataResult.error(rawResponse.message, null, null, rawResponse.code.toString(), null, _internalErrorResult, null, null)
    }
}

/**
 * Maps the registration response into a time period, a time value and an account id. It also
 * special-cases code 488 and reads server errors from the error body.
 */
fun transformToRegisterData(payloadContainerResponse: Response<out PayloadContainerResponse<out SubscriberEntityResponse?>?>): DataResult<RegisterData?> {
    var body = payloadContainerResponse.body()

    val rawResponse = payloadContainerResponse.raw()
    // 488 is not a 2xx code. Without this early return it would fall into the error-body branch
    // below. That branch converts the server errorCode instead of the HTTP code and uses the
    // server message instead of the reason phrase.
    if (rawResponse.code == 488) {
        val _internalErrorResult = InternalErrorConvert.convert(rawResponse.code.toString())
        return DataResult.error(rawResponse.message, null, null, rawResponse.code.toString(), null, _internalErrorResult, null, null)
    }
    return if (rawResponse.isSuccessful) {
        if (body == null) {
            val exception = DataResult.error<RegisterData?>(null, null, null, rawResponse.code.toString(), null, null, null, null)
            exception
        } else {
            val successPayload: SubscriberEntityResponse? = body.payload

            // A missing payload or id gives the text "null" as the account id.
            val accountId = successPayload?.id.toString()

            // A missing time value defaults to 0.
            val periodString = successPayload?.timeValue?: 0
            // The period is HOUR only when the server text matches HOUR's name case-insensitively.
            // For example, "Hour" gives HOUR, while "day", an empty string or null all give
            // MINUTE.
            var timePeriod = if(successPayload?.timePeriod?.lowercase() == TimePeriod.HOUR.toString().lowercase()) TimePeriod.HOUR else TimePeriod.MINUTE

            DataResult.success(RegisterData(timePeriod, periodString, accountId))
        }
    } else {
        // string() consumes the error body, so it is rewrapped with its original content type
        // before being handed to parseError. An empty or missing error body leaves body as
        // Retrofit returned it.
        val errorResponse = payloadContainerResponse.errorBody()
        val errorString = errorResponse?.string()
        if (!errorString.isNullOrEmpty()) {
            body = parseError(errorString.toResponseBody(errorResponse?.contentType()))
        }
        // The error code and message come from the parsed server error rather than the HTTP
        // status. Only the HTTP code itself is taken from the raw response.
        val _internalErrorResult = InternalErrorConvert.convert(body?.errorCode)
        return DataResult.error(body?.message, null, null, rawResponse.code.toString(), null, _internalErrorResult, null, null)
    }
}

/*
 * Builds the one OkHttp client and Retrofit Api for the backend, and adds the session cookie, a
 * composed User-Agent and device and app headers to each request sent through that client. api()
 * must run first, because it stores the SystemProvider, AnnouncementsProcessing and AppConfig that
 * the interceptors read later. Cookies move in two steps: the network interceptor copies any
 * set-cookie values into latestCookieStr, and only setCookie() moves that into cookieStr, which
 * requests send and urlState publishes. The outer interceptor turns exceptions thrown further down
 * the chain into 488 or 489 responses and posts announcement flags. getRewindApi caches separate
 * plain Retrofit services by base URL.
 */
package com.tordanor.android.data_net

import android.os.Build
import android.text.TextUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.MagicDevicesUtils
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_net.converter.CustomGsonConverterFactory

import java.net.CookieManager
import java.net.CookiePolicy
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

object ApiProvider {

    private const val USER_AGENT = "User-Agent"

    /**
     * Stays null until api() runs, and each api() call replaces it.
     */
    var client: OkHttpClient? = null
    private var mAnnouncementsProcessing: AnnouncementsProcessing? = null
    private var retrofit: Retrofit? = null
    private var systemProvider: SystemProvider? = null
    private var appConfig: AppConfig? = null
    private val pullRewindApis = HashMap<String, RewindApi>()

    /**
     * The cookie sent on every request. It is empty until setCookie() runs, and clearCookie()
     * empties it again.
     */
    private var cookieStr = ""
    private val cookieManager = CookieManager()

    /**
     * Starts with an empty cookie and an empty URL. api(), setCookie() and clearCookie() update
     * it.
     */
    private val _urlState = MutableStateFlow(ConnectionDataDto("", ""))
    val urlState: StateFlow<ConnectionDataDto> = _urlState

    /**
     * Added after the logging interceptor and before requestErrorInterceptor, so it wraps
     * everything further down the chain and catches failures from the network itself.
     */
    private val requestInterceptor = Interceptor { chain ->
        val originalRequest = chain.request()
        val request = buildRequest(originalRequest)
        try {
            val requestProceed = chain.proceed(request)
            checkAnnouncements(requestProceed)
            // isSuccessful means a code from 200 to 299. The session time is refreshed only while
            // a cookie is being sent.
            if (cookieStr.isNotEmpty() && requestProceed.isSuccessful) appConfig?.setCurrentLastSessionTime()
            requestProceed
        } catch (e: Exception) {
            SPlog.d("ErrorProcessor", " catched ${request.url}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            // 489 marks a timeout, 488 any other network failure
            val exceptionCode = if (e is SocketTimeoutException) 489 else 488
            SPlog.d("ErrorProcessor exceptionCode:", exceptionCode.toString())
            val message = e.message ?: " Network exception "
            // Callers get an ordinary Response instead of an exception. For example, a
            // SocketTimeoutException becomes code 489, with the exception message as both the
            // status message and the body.
            Response.Builder()
                .code(exceptionCode)
                .message(message)
                .protocol(Protocol.HTTP_1_1)
                .request(originalRequest)
                .body(message.toResponseBody(null))
                .build()
        }
    }

    private val requestErrorInterceptor = Interceptor { chain ->
        chain.proceed(chain.request())
    }

    private fun buildRequest(originalRequest: Request): Request {
        val builder = originalRequest.newBuilder()
        // The header is added even when cookieStr is empty. addHeader appends, so any Cookie
        // header already on the original request stays as well.
        builder.addHeader("Cookie", cookieStr)
        builder.addHeader(USER_AGENT, formUserAgent(systemProvider))
        builder.addHeader("MW-Paid-Content-Allowed", "true")

        addHeaders(builder)
        return builder.build()
    }

    private fun addHeaders(requestBuilder: Request.Builder) {
        // A TV box wins over a tablet: it reports STB for both the platform and the device type.
        // Otherwise a tablet gets TABLET, and anything else gets MOBILE.
        val platform: String = if (systemProvider?.isDeviceTVBox() == true) "STB" else "ANDROID"
        val deviceType: String = if (systemProvider?.isDeviceTVBox() == true) "STB" else if (systemProvider?.isTablet() == true) "TABLET" else "MOBILE"
        val deviceOs: String = if (MagicDevicesUtils.isAmazon()) "FireOS" else "Android"

        requestBuilder.addHeader("MW-PLATFORM", platform)
        requestBuilder.addHeader("MW-APP-NAME", systemProvider?.getFlavourName() ?: "undefined")
        requestBuilder.addHeader("MW-DEVICE-TYPE", deviceType)
        requestBuilder.addHeader("MW-DEVICE-OS", deviceOs)
        requestBuilder.addHeader("MW-DEVICE-OS-VERSION", Build.VERSION.RELEASE)
        requestBuilder.addHeader("MW-DEVICE-APP-VERSION", systemProvider?.getAppVersion() ?: "")
        requestBuilder.addHeader("MW-SUPPORTED-DRM-TYPES", "WIDEVINE,PLAYREADY,MARLIN")
        requestBuilder.addHeader("MW-SUPPORTED-DRM-PROVIDERS", "EXPRESS_PLAY,EZDRM,PALLYCON")
        // Sends only the language code of the selected locale, such as "en". The value is empty
        // when there is no config.
        requestBuilder.addHeader("Accept-Language", appConfig?.getSelectedLanguageLocale()?.language ?: "")
        requestBuilder.addHeader("MW-PID", appConfig?.getProviderId() ?: "")
        requestBuilder.addHeader("MW-PACKAGE-ID", appConfig?.getPackageId() ?: "")

        requestBuilder.addHeader("MW-InApp-Subscription-Payment-Supported", "true")
    }

    /**
     * Each call rebuilds the client and retrofit and sets the published URL to serverUrl. It also
     * publishes an empty cookie, but leaves cookieStr itself unchanged.
     */
    fun api(appCertificateProvider: AppCertificateProvider, serverUrl: String, announcementsProcessing: AnnouncementsProcessing, systemProvider: SystemProvider, timeout: Long = 30L): Api {
        mAnnouncementsProcessing = announcementsProcessing
        this.systemProvider = systemProvider
        appConfig = AppConfigProvider.getConfig()
        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.NONE)

        // Applies to the JavaNetCookieJar, which is separate from cookieStr.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)

        client = OkHttpClient.Builder()
            .addInterceptor(logging)
            .addInterceptor(requestInterceptor)
            .addInterceptor(requestErrorInterceptor)

            .addNetworkInterceptor(object : Interceptor {
                // Network interceptors run inside OkHttp's bridge step. Removing set-cookie here
                // therefore means the cookie jar receives none of these cookies.
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    // the session cookie is kept out of the log
                    val loggedHeaders = request.headers.newBuilder().removeAll("Cookie").build()
                    SPlog.d("okhttp", " RequestHeaders $loggedHeaders ")
                    val originalResponse = chain.proceed(request)
                    val cookies = originalResponse.headers("set-cookie")
                    if (cookies.isNotEmpty()) {
                        // Several values are joined with ";", so "a=1" and "b=2" become "a=1;b=2".
                        // A response with no set-cookie leaves the earlier value in place.
                        latestCookieStr = TextUtils.join(";", cookies)
                    }

                    val builder = originalResponse.newBuilder()
                    builder.removeHeader("set-cookie")

                    return builder.build()
                }
            })
            .cookieJar(JavaNetCookieJar(cookieManager))
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .build()
        _urlState.value = urlState.value.copy(cookie = "", url = serverUrl)


        retrofit = Retrofit.Builder()
            .callFactory(client!!)
            .addConverterFactory(CustomGsonConverterFactory.create())
            .baseUrl(serverUrl)
            .build()

        return retrofit!!.create(Api::class.java)
    }

    /**
     * Builds the User-Agent from the system http.agent property, the fixed text " 4.12.0 ",
     * DEVICE/MODEL(MANUFACTURER,BOARD,BRAND), Android/SDK(CODENAME) and
     * NoraGO/flavour(versionName), with spaces between the parts.
     */
    private fun formUserAgent(systemProvider: SystemProvider?): String {
        val brand = Build.DEVICE
        val deviceName = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        val board = Build.BOARD
        val device = Build.BRAND

        val tvStf = StringBuilder()
        tvStf.append(brand).append("/").append(deviceName).append("(").append(manufacturer)
            .append(",").append(board).append(",").append(device).append(")")

        val version = Build.VERSION.SDK_INT
        val codeName = Build.VERSION.CODENAME
        // For example, SDK_INT 34 with CODENAME "REL" gives "Android/34(REL)".
        val android = TextUtils.concat("Android/", version.toString(), "(", codeName, ")").toString()

        val flavour = systemProvider?.getFlavourName()
        val currentAppVersion = systemProvider?.getAppVersionName()

        val provider = TextUtils.concat("NoraGO/", flavour, "(", currentAppVersion, ")").toString()

        return System.getProperty("http.agent") + " 4.12.0 " + tvStf.toString() + " " + android + " " + provider
    }

    /**
     * Rebuilt on each read, so it always holds the current cookie. It carries only the first three
     * request headers, not the MW device headers.
     */
    val headers: Headers
        get() = Headers.headersOf(
            "Cookie", cookieStr,
            "User-Agent", formUserAgent(systemProvider),
            "MW-Paid-Content-Allowed", "true"
        )

    /**
     * latestCookieStr is left as it is, so a later setCookie() brings back the last captured
     * cookie.
     */
    fun clearCookie() {
        cookieStr = ""
        _urlState.value = urlState.value.copy(cookie = cookieStr)
    }

    fun getCookie(): String {
        return cookieStr
    }

    /**
     * Returns null before api() runs. A base URL that java.net.URL rejects is rethrown as an
     * unchecked RuntimeException.
     */
    fun getServerUrl(): URL? {
        return if (retrofit?.baseUrl() != null) {
            try {
                URL(retrofit?.baseUrl().toString())
            } catch (mex: MalformedURLException) {
                throw RuntimeException(mex)
            }
        } else null
    }

    fun getServerHost(): String? {
        return if (retrofit?.baseUrl() != null) {
            retrofit?.baseUrl()?.host
        } else null
    }

    /**
     * The first call for a URL builds a Retrofit with no client or converter of its own, so these
     * interceptors and headers are not applied to it. Later calls return the cached service.
     */
    fun getRewindApi(baseUrl: String): RewindApi {
        if (!pullRewindApis.containsKey(baseUrl)) {
            pullRewindApis[baseUrl] = createRetrofit(baseUrl).create(RewindApi::class.java)
        }

        return pullRewindApis[baseUrl]!!
    }

    private fun showHeaders(request: Request) {
        // the session cookie is kept out of the log
        val headers = request.headers.newBuilder().removeAll("Cookie").build()
        SPlog.d("okhttp", " Request headers: $headers ")
    }

    private fun createRetrofit(fullServerPath: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(fullServerPath)
            .build()
    }


    /**
     * Holds the set-cookie values from the latest response that had any. They take effect only
     * after setCookie() runs.
     */
    var latestCookieStr: String = ""

    /**
     * The header name is matched without regard to case, but its value must be exactly "true".
     * postValue lets this run on OkHttp's worker threads.
     */
    private fun checkAnnouncements(response: Response) {
        for (key in response.headers.names()) {
            if (key.lowercase(Locale.ROOT) == "X-Announcement".lowercase(Locale.ROOT) && response.headers[key] == "true") {
                SPlog.d("Announcement", " true ")
                mAnnouncementsProcessing?.isAnnouncementsComesLiveData?.postValue(true)
            }
        }
    }

    /**
     * If no cookie has been captured yet, this sets cookieStr to empty.
     */
    fun setCookie() {
        cookieStr = latestCookieStr
        _urlState.value = urlState.value.copy(cookie = cookieStr)
    }
}

/*
 * Answers the app's questions about build, device, network and user settings for the
 * LoginSystemProvider and SystemProvider interfaces. Each answer comes from a BuildConfig flag, a
 * resource boolean, the "Shared_Pref" preferences file, FireBaseRemoteConfigUtil.remoteConfig or a
 * fixed literal. Most getters reread their source on every call. Only the TV-box check is fixed at
 * construction, the toast is created lazily on first use, and the need-login flag is in-memory
 * state set through setNeedLogin. The network helpers make blocking HTTP calls or spawn ping, and
 * pingConnectionForSure retries isNetworkAvailable and then isServerConnectionCheck until a
 * deadline passes. Device identity is built in getLoginSystemData, which getMacAddress and
 * getSerial each run afresh.
 */
package com.tordanor.android.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.drm.DrmManagerClient
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

import androidx.core.content.edit

import com.tordanor.android.utils.DrawableUtils

import com.google.android.gms.common.util.DeviceProperties
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.BuildConfig
import com.tordanor.android.base_core.MagicDevicesUtils
import com.tordanor.android.base_core.UtilsEncryptKt.encryptMD5
import com.tordanor.android.base_core.UtilsEncryptKt.getHexNumberFromByteArray
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.login.entity.LoginGetFromSystemDTO
import com.tordanor.android.base_core.qa.SPToast
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.utils.youbora.YouboraConfigManager
import com.tordanor.android.di.PushModule
import com.tordanor.android.login_core.LoginSystemProvider
import com.tordanor.android.ui_mobile.MobileSingleActivity
import com.tordanor.android.ui_mobile.cast.ExpandedControlsActivity
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import com.tordanor.android.utils.device.getAndroidId
import com.tordanor.android.utils.device.getHardwareInfo
import com.thundernettvgo.android.R

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL
import java.util.Arrays
import java.util.Locale

import kotlinx.coroutines.delay

class SystemProviderImpl(private val applicationTordanor: ApplicationTordanor) : LoginSystemProvider, SystemProvider {

    /**
     * Held in memory only: it starts false for every new instance and is never written to
     * preferences.
     */
    private var isNeedLogin: Boolean = false

    /**
     * Evaluated once, when the provider is built. getCurrentSingleActivityClassName and the
     * pingConnectionForSure deadline (10 s on a TV box, 1 s otherwise) both rely on this cached
     * value.
     */
    private val isDeviceTVBox = DrawableUtils.isDeviseTVBox(applicationTordanor)
    /**
     * Created on the first getSPToast() call.
     */
    private val spToast: SPToastImpl by lazy {
        SPToastImpl()
    }
    /**
     * Only appTordanor is set here; getLoginSystemData reads it back to get the Android ID.
     */
    private val loginDataProvider: PushModule = PushModule().apply {
        this.appTordanor = applicationTordanor
    }

    override fun isNoraGo(): Boolean = BuildConfig.NORA_GO

    override fun getApplicationName(): String {
        return applicationTordanor.resources.getString(R.string.app_name)
    }

    override fun getPackageAppIconUrl(): String? {
        // NoraGo builds always allow the package logo; other builds follow IS_PACKAGE_LOGO_ENABLE.
        // The result is null when logos are off or when no URL has been stored under
        // PREFS_USERDATA_LOGO_URL.
        val isPackageLogoEnable = if (isNoraGo()) true else BuildConfig.IS_PACKAGE_LOGO_ENABLE
        return if (isPackageLogoEnable) applicationTordanor
            .getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE)
            .getString("PREFS_USERDATA_LOGO_URL", null) else null
    }

    override fun getLauncherAppIcon(): Int {
        return R.mipmap.ic_launcher
    }

    override fun getNotificationIcon(): Int {
        return R.drawable.ic_notification
    }

    /**
     * Returns the same drawable as getAppLogoIDForDarkTheme, so both themes show one logo.
     */
    override fun getAppLogoID(): Int {
        return R.drawable.ic_app_logo_for_dark_theme
    }

    override fun getAppLogoIDForDarkTheme(): Int {
        return R.drawable.ic_app_logo_for_dark_theme
    }

    override fun getBackgroundAppLogoID(): Int {
        // API 24 and newer get the separate background drawable; older releases fall back to the
        // plain logo, and the dark-theme variant below does the same.
        return if (Build.VERSION.SDK_INT >= 24) R.drawable.ic_app_logo_background_for_dark_theme else R.drawable.ic_app_logo_for_dark_theme
    }

    override fun getBackgroundAppLogoIDForDarkTheme(): Int {
        return if (Build.VERSION.SDK_INT >= 24) R.drawable.ic_app_logo_background_for_dark_theme else R.drawable.ic_app_logo_for_dark_theme
    }

    override fun getExtendedCastActivityClassName(): Class<out Activity> {
        return ExpandedControlsActivity::class.java
    }

    override fun getCurrentSingleActivityClassName(): Class<out Activity> {
        // Picks the TV-box host activity or the mobile one from the flag cached at construction.
        return if (isDeviceTVBox()) StbSingleActivity::class.java else MobileSingleActivity::class.java
    }

    override fun getAppVersion(): String {
        // The version, version code, flavour, application ID and update path below are fixed
        // literals, not BuildConfig values, so changing the build's version does not change what
        // they return.
        return "3.11.291"
    }

    override fun getAppVersionCode(): Int {
        return 291
    }

    override fun getAppVersionName(): String {
        return "3.11.291"
    }

    override fun getFlavourName(): String {
        return "sample_brand"
    }

    override fun getApplicationID(): String {
        return "com.samplebrand.android"
    }

    override fun getUpdatePath(): String {
        return "samplebrand"
    }

    override fun isLauncher(): Boolean {
        return BuildConfig.STB_LAUNCHER
    }

    override fun isTablet(): Boolean {
        // Tablet means the resource flag is_phone_less_then_600dp is false, so the answer follows
        // whichever resource qualifiers the app resolves for the current configuration.
        return !applicationTordanor.resources.getBoolean(R.bool.is_phone_less_then_600dp)
    }

    override fun isDeviceTVBox(): Boolean {
        return isDeviceTVBox
    }

    override fun saveLatestActionTime(app: Context) {
        // Stores wall-clock milliseconds under PREFS_LATEST_ACTION_TIME, the key
        // getLatestActionTime reads back. The androidx edit block applies asynchronously by
        // default, so the write is not on disk when this returns.
        val shared = app.applicationContext.getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE)
        shared.edit {
            this.putLong("PREFS_LATEST_ACTION_TIME", System.currentTimeMillis())
        }
    }

    override fun getPaymentLink(): String {
        return FireBaseRemoteConfigUtil.remoteConfig.getString("PAYMENT_LINK")
    }

    override fun isShowPrices(): Boolean {
        return FireBaseRemoteConfigUtil.remoteConfig.getBoolean("PAYMENT_SHOWPRICES")
    }

    override fun inAppWebRedirectUrl(): String {
        // No in-app redirect URL is provided; callers always get an empty string.
        return ""
    }

    override fun isSignUpButtonEnable(): Boolean {
        // The remote key names the disabled state, so its value is inverted: true there turns the
        // sign-up button off.
        return FireBaseRemoteConfigUtil.remoteConfig.getBoolean("IS_SIGN_UP_BUTTON_DISABLED").not()
    }

    override fun isFBGuestMode(): Boolean {
        return FireBaseRemoteConfigUtil.remoteConfig.getBoolean("IS_GUEST_MODE_ENABLED")
    }

    override fun isChromeCastOn(): Boolean {
        return FireBaseRemoteConfigUtil.remoteConfig.getBoolean("IS_CHROME_CAST_ENABLED")
    }

    override fun isNewChannelsEnable(): Boolean {
        return applicationTordanor.resources.getBoolean(R.bool.new_channels_enable)
    }

    override fun isTrueVision(): Boolean {
        return BuildConfig.TRUE_VISION
    }

    override fun isAutoLogin(): Boolean {
        return BuildConfig.AUTOLOGIN
    }

    override fun isVersionEnableForContentSets(): Boolean {
        val shared: SharedPreferences =
            applicationTordanor.getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE)
        // The stored version is split on a dot followed by digits and '#', and the part before it
        // must parse as a float of at least 2.0. Example: "2.1.5#" keeps "2.1", which passes;
        // "1.43.0#" keeps 1.43, which fails. A version without '#', such as "2.1.0", is not split,
        // fails toFloat and returns false. The default "0" gives 0 < 2, which is also false.
        return try {
            (shared.getString("PREFS_USERDATA_VERSION", "0")?.split("\\.(\\d+#)".toRegex())?.get(0)
                ?.toFloat() ?: 0f) >= 2.0f
        } catch (e: Exception) {
            false
        }
    }

    override fun isChangePasswordEnable(): Boolean {
        val shared: SharedPreferences =
            applicationTordanor.getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE)
        // Same prefix as isVersionEnableForContentSets, compared as major and minor numbers
        // against 1.43: "1.43.0#" passes, "1.42.9#" and "1.5.0#" fail.
        return try {
            (shared.getString("PREFS_USERDATA_VERSION", "0")?.split("\\.(\\d+#)".toRegex())?.get(0)
                ?.split(".")?.map { it.toInt() }
                ?.let { v -> v[0] > 1 || (v[0] == 1 && v.getOrElse(1) { 0 } >= 43) } ?: false)
        } catch (e: Exception) {
            // Reached when a part is not an integer, for example "1.b.2#". Without a '#' the whole
            // string is split on dots, so "1.43.0" still yields [1, 43] and passes.
            false
        }
    }

    override fun getAvailableLanguages(): List<String> {
        // Sorts by language code before the set removes duplicates. Kotlin's toMutableSet keeps
        // insertion order, so the list stays sorted with each code once: locales en_US, en_GB and
        // fr_FR give [en, fr].
        return (Locale.getAvailableLocales().sortedBy { it.language }.map {
            it.language
        }).toMutableSet().toList()
    }

    override fun isSignUpRedirectToWebEnable(): Boolean {
        return FireBaseRemoteConfigUtil.remoteConfig.getBoolean("SINGUP_REDIRECT_TO_WEB_ENABLE")
    }

    override fun getSignUpRedirectToWebUrl(): String {
        return FireBaseRemoteConfigUtil.remoteConfig.getString("SIGNUP_REDIRECT_TO_WEB_URL")
    }

    override fun getAccountSettingsLink(): String {
        return FireBaseRemoteConfigUtil.remoteConfig.getString("ACCOUNT_SETTINGS_REDIRECT_TO_WEB")
    }

    override fun isHideTordanorInfo(): Boolean {
        return applicationTordanor.resources.getBoolean(R.bool.hide_tordanor_info)
    }

    override fun getTimeFormatList(context: Context): List<String> {
        return context.resources.getStringArray(R.array.time_formats).toList()
    }

    override fun setNeedLogin(isNeedLogin: Boolean) {
        this.isNeedLogin = isNeedLogin
    }

    override fun isNeedLogin(): Boolean = isNeedLogin

    override fun isEnabledStreamReportStatistic(): Boolean {
        return FireBaseRemoteConfigUtil.remoteConfig
            .getBoolean("ENABLE_STREAM_REPORT_STATISTIC")
    }

    override fun updateNPAWState() {
        // Starts a session only when the check passes; a false result does nothing, so any session
        // already running is left as it is.
        if (isNPAWEnable()) {
            YouboraConfigManager.startSession("YOUR_ACCOUNT_CODE")
        }
    }

    override fun isNPAWEnable(): Boolean {
        // Decided per PID, using the last successful PID saved in preferences; null is passed when
        // none has been saved.
        return FireBaseRemoteConfigUtil.isNPAWEnableForPID(
            applicationTordanor
                .getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE)
                .getString("PREFS_DEVICE_LATEST_SUCCES_PID", null)
        )
    }

    override fun isUdpShareOn(): Boolean {
        return applicationTordanor.resources.getBoolean(R.bool.udp_share)
    }

    override fun getSystemDefaultLanguage(): String {
        return Locale.getDefault().language
    }

    override fun getDeviceSerialFromAppConfig(): String? {
        // Null when no serial has been stored under Device_Gen_Serial.
        return applicationTordanor.getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE)
            .getString("Device_Gen_Serial", null)
    }

    override fun isUsePlayreadyDrm(): Boolean {
        return applicationTordanor.resources.getBoolean(R.bool.use_playready_drm)
    }

    override fun isUseWidevineDrm(): Boolean {
        return applicationTordanor.resources.getBoolean(R.bool.use_widevine_drm)
    }

    override fun isUseMarlinDrm(): Boolean {
        return applicationTordanor.resources.getBoolean(R.bool.use_marlin_drm)
    }

    override fun getDeviceModel(): String {
        return Build.MODEL
    }

    override fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    override fun getExternalIP(): String {
        Runtime.getRuntime()
        return try {
            // Blocking HTTP GET to a public service that replies with the caller's address as
            // text. Only the first line is read, and the finally block closes the connection
            // whether or not the read succeeds.
            val ipProcess = URL("https://ifconfig.me/ip").openConnection() as HttpURLConnection
            val result = try {
                ipProcess.connect()
                BufferedReader(InputStreamReader(ipProcess.inputStream)).use { it.readLine() }
            } finally {
                ipProcess.disconnect()
            }
            // A null first line makes !! throw. The catch below turns that into "", as it does any
            // network failure, including Android's refusal of network calls on the main thread.
            result!!
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }

    override fun getSPToast(): SPToast {
        return spToast
    }

    override fun getSystemThemUiMode(): Int? {
        // Masks uiMode down to its night bits, so callers compare the result with
        // Configuration.UI_MODE_NIGHT_YES, _NO or _UNDEFINED.
        return applicationTordanor.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
    }

    override fun isDefaultPlayerEnable(): Boolean {
        return BuildConfig.DEFAULT_PLAYER_ENABLE
    }

    override fun isExoPlayerByDefault(): Boolean {
        return BuildConfig.EXOPLAYER_PRIORITY
    }

    override fun showFullExoplayerLog(): Boolean {
        return applicationTordanor.resources.getBoolean(R.bool.show_exoplayer_full_log)
    }

    override fun getNetworkType(): Int? {
        return try {
            val cm = applicationTordanor.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Below API 23 no capabilities are read and the result is null; on newer releases a
            // missing active network also gives null.
            val capabilities = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) null else cm.getNetworkCapabilities(cm.activeNetwork)
            if (capabilities != null) {
                // Checked in the order cellular, wifi, ethernet, so a network that reports several
                // transports returns the first match. The Int returned is the NetworkCapabilities
                // transport constant itself; other transports give null.
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                        NetworkCapabilities.TRANSPORT_CELLULAR

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                        NetworkCapabilities.TRANSPORT_WIFI

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                        NetworkCapabilities.TRANSPORT_ETHERNET

                    else -> null
                }
            } else null
        } catch (error: Error) {
            // Guess from the form factor: large screens as ethernet, everything else as wifi
            val resources: Resources? = applicationTordanor.resources
            // Only Error subclasses reach this branch; ordinary exceptions thrown by the lookup
            // propagate to the caller.
            if (resources != null && !resources.getBoolean(R.bool.is_phone_less_then_600dp)) NetworkCapabilities.TRANSPORT_ETHERNET
            else NetworkCapabilities.TRANSPORT_WIFI
        }
    }

    override fun isShowAppsSection(): Boolean {
        return applicationTordanor.resources.getBoolean(R.bool.show_apps_section)
    }

    override fun isPlayingInBgOptionVisible(): Boolean {
        return FireBaseRemoteConfigUtil.remoteConfig
            .getBoolean("PLAYING_IN_BG_VISIBILITY")
    }

    override fun isQRCodeRegistrationEnable(): Boolean {
        return FireBaseRemoteConfigUtil.remoteConfig.getBoolean("qrCodeRegistrationEnable")
    }

    override fun isShowQRCodeScanToRegister(): Boolean = isQRCodeRegistrationEnable()

    override fun isPhoneDevice(): Boolean {
        // Uses the Play services phone check on the application context, which is independent of
        // the resource flag behind isTablet.
        return DeviceProperties.isPhone(applicationTordanor.applicationContext)
    }

    override fun showMemoryUsage(): Boolean {
        return applicationTordanor.resources.getBoolean(R.bool.show_memory_usage)
    }

    override fun isNetworkAvailable(): Boolean {
        // False when there is no active network or it is not connected. This says nothing about
        // whether a given server answers.
        val cm: ConnectivityManager =
            applicationTordanor.applicationContext.applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    override fun isServerConnectionCheck(url: URL, host: String?): Boolean {
        SPlog.d("UtilsCore", "connection  url == $url")
        var urlc: HttpURLConnection? = null
        try {
            // Any HTTP status counts as reachable, error codes such as 404 or 500 included; only
            // -1, meaning the reply was not valid HTTP, falls through to ping. No timeouts are set
            // here, so connect() waits as long as the platform defaults allow.
            urlc = url.openConnection() as HttpURLConnection
            urlc.connect()
            if (urlc.responseCode != -1) {
                SPlog.d("UtilsCore", "connection urlc.getResponseCode() == ${urlc.responseCode}")
                return true
            }
        } catch (e1: IOException) {
            e1.printStackTrace()
            SPlog.d("UtilsCore", " connection server error")
        } finally {
            // Runs on both the success return and the failure path, so the connection is released
            // before any ping starts.
            urlc?.disconnect()
        }
        // Fall back to a single ICMP ping of the host
        val runtime = Runtime.getRuntime()
        try {
            // The positional arguments put the empty second value before the host, giving
            // "/system/bin/ping -c 1  <host> ". A null host is formatted as the text null.
            val command = String.format("/system/bin/ping -c 1 %2\$s %1\$s ", host, "")
            SPlog.d("UtilsCore", "command == $command")
            // exec and waitFor block the calling thread until ping exits; exit code 0 means at
            // least one reply arrived.
            val process = runtime.exec(command)
            val exitVa = process.waitFor()
            SPlog.d("UtilsCore", "exitVa == $exitVa$host")
            if (exitVa == 0) {
                return true
            }
        } catch (e: IOException) {
            e.printStackTrace()
            SPlog.d("UtilsCore", " ping server error")
        } catch (e: InterruptedException) {
            e.printStackTrace()
            SPlog.d("UtilsCore", " ping server error")
        }
        return false
    }

    override suspend fun pingConnectionForSure(sURL: String, url: URL): Boolean {
        // The deadline is 10 s after the call on a TV box and 1 s elsewhere.
        val endSecond = System.currentTimeMillis() + if (isDeviceTVBox()) 10000 else 1000
        // Retry once a second until the server answers or the deadline passes
        while (true) {
            // The deadline is checked before the one-second delay, so an attempt can still start
            // after it has passed. On a phone the first pass waits 1000 ms and tries once; the
            // next pass then finds the deadline gone and returns false. A TV box gets at most
            // about ten attempts, and fewer when each check blocks for long.
            if (System.currentTimeMillis() < endSecond) {
                SPlog.d("UtilsCore", " System.currentTimeMillis() ${System.currentTimeMillis()} endSecond $endSecond")
                delay(1000)
                // Both checks block the coroutine's current thread. sURL is passed as the ping
                // host and url as the HTTP target.
                if (isNetworkAvailable()) {
                    if (isServerConnectionCheck(url, sURL)) {
                        return true
                    }
                }
            } else {
                return false
            }
        }
    }

    override fun getLatestActionTime(app: Context): Long {
        val shared = app.applicationContext.getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE)
        // -1 when no action time has been saved yet.
        return shared.getLong("PREFS_LATEST_ACTION_TIME", -1)
    }

    override fun getScreenSaverTime(context: Context): Long {
        val shared = context.applicationContext.getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE)
        var time = shared.getLong("PREFS_USERDATA_SCREEN_SAVER_TIME", -1)
        SPlog.d("ScreenSaverTimeService", "screenSaverTime $time")
        // A missing key reads as -1, so both an absent value and a negative stored value are
        // replaced by 180.
        if (time < 0) {
            SPlog.e("ScreenSaverTimeService", "Wrong screen saver time!")
            SPlog.d("ScreenSaverTimeService", "Wrong screen saver time!")
            time = 180L
        }
        return time
    }

    override fun getBannerAutoScrollEnable(): Boolean {
        return applicationTordanor
            .getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE)
            .getBoolean("PREFS_BANNERS_AUTOSCROLL_ENABLE", false)
    }

    /**
     * 1 when nothing has been stored under PREFS_BANNERS_AUTOSCROLL_IN.
     */
    override fun getBannerAutoScrollInt(): Int {
        return applicationTordanor
            .getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE)
            .getInt("PREFS_BANNERS_AUTOSCROLL_IN", 1)
    }

    override fun getInstanceUrl(): String {
        var url = FireBaseRemoteConfigUtil.remoteConfig.getString("INSTANCE_DOMAIN_URL")
        if (url.isEmpty()) url = "https://portal.example"
        if(BuildConfig.NORA_GO.not()){
            url += "/wbs"
        }
        return if (url.last().toString() != "/") "$url/" else url
    }

    override fun isApiVersionV3(): Boolean {
        val shared: SharedPreferences =
            applicationTordanor.getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE)
        return try {
            (shared.getString("PREFS_USERDATA_VERSION", "0")?.split("\\.(\\d+#)".toRegex())?.get(0)
                ?.split(".")?.map { it.toInt() }
                ?.let { v -> v[0] > 1 || (v[0] == 1 && v.getOrElse(1) { 0 } >= 39) } ?: false)
        } catch (e: Exception) {
            false
        }
    }

    override fun getDrmInfo(context: Context): String {
        // For engines A and B the result is " A |  B | ": each name gets a leading space and a
        // trailing " | ". No engines gives an empty string. The client is released in finally even
        // if listing the engines throws.
        var toReturn = ""
        val manager = DrmManagerClient(context)
        try {
            manager.availableDrmEngines.forEach { drm ->
                toReturn = "$toReturn $drm | "
            }
        } finally {
            manager.release()
        }
        return toReturn
    }

    override fun getMacAddress(): String {
        // Runs the full getLoginSystemData lookup on every call, as getSerial does; call that
        // method once if both values are needed.
        return getLoginSystemData().macAddress
    }

    override fun getSerial(): String {
        return getLoginSystemData().serialNumber
    }

    override fun getLoginSystemData(): LoginGetFromSystemDTO {
        // Reads eth0's hardware address as uppercase hex. A missing interface or a SocketException
        // leaves the value null.
        var ethMacAddress: String? = try {
            val networkInterface = NetworkInterface.getByName("eth0")
            if (networkInterface != null) {
                SPlog.d("NetworkInterface", " NI  getName()= " + networkInterface.name)
                SPlog.d("NetworkInterface", " NI  ni.nextElement().getDisplayName()= " + networkInterface.displayName)
                val hardwareAddress = networkInterface.hardwareAddress
                SPlog.d(
                    "NetworkInterface",
                    " NI ni.nextElement().getHardwareAddress() byte[]= " + Arrays.toString(hardwareAddress)
                )
                val mac = getHexNumberFromByteArray(hardwareAddress)?.uppercase(Locale.getDefault())
                SPlog.d("NetworkInterface", " NI ni.nextElement().getHardwareAddress()= $mac")
                mac
            } else {
                null
            }
        } catch (e: SocketException) {
            e.printStackTrace()
            null
        }
        if (ethMacAddress != null) {
            // Separators are stripped, then any value that is not exactly 12 characters is
            // dropped: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", while a shorter or longer
            // result becomes null.
            ethMacAddress = ethMacAddress.replace(":".toRegex(), "").replace("-".toRegex(), "")
        }
        if (ethMacAddress == null || ethMacAddress.length != 12) {
            ethMacAddress = null
        }
        var macStruct: MacStruct? = if (ethMacAddress != null) MacStruct(ethMacAddress, "eth0") else null

        // Stays "getSerialNumberForLauncher" on the SPA210 path and the ro.serialno path; only the
        // hardware-hash path overrides it.
        var serialMethod = "getSerialNumberForLauncher"
        val serialNumber: String
        // There are three serial sources. Devices matched by isTordanorDM21M_003A or
        // isTordanorAmpere read ro.serialno. isTordanorSPA210 devices use Build.SERIAL. All other
        // devices hash the Android ID together with the eth0 MAC, which may be null.
        if (!MagicDevicesUtils.isTordanorDM21M_003A() && !MagicDevicesUtils.isTordanorAmpere()) {
            if (MagicDevicesUtils.isTordanorSPA210()) {
                serialNumber = Build.SERIAL
            } else {
                serialNumber = encryptMD5(
                    getHardwareInfo(getAndroidId(loginDataProvider.appTordanor), macStruct?.macAddress)
                )
                serialMethod = "getSerialNumberBasedOnHardwareParams"
            }
        } else {
            // Launcher devices: serial from system properties, MAC read from a file
            val systemProperties = Class.forName("android.os.SystemProperties")
            // Reflective call to the static SystemProperties.get, so the receiver argument is
            // ignored. Any reflection failure propagates out of this method.
            serialNumber = systemProperties.getMethod("get", String::class.java)
                .invoke(systemProperties, "ro.serialno") as String
            var fileMacAddress: String? = null
            try {
                // The first 17 characters hold a colon-separated MAC such as "AA:BB:CC:DD:EE:FF";
                // with the colons removed that becomes 12 lowercase hex digits. Only IOException
                // is caught here. On this path the file MAC replaces the eth0 one, and unlike the
                // eth0 value it is lowercase.
                val macLine = ViewGroupUtils.loadFileAsString()?.uppercase(Locale.getDefault())?.substring(0, 17)
                if (macLine != null) {
                    fileMacAddress = macLine.replace(":", "").lowercase(Locale.getDefault())
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (fileMacAddress != null) {
                macStruct = MacStruct(fileMacAddress, "eth0")
            }
        }
        if (macStruct == null) {
            // No usable MAC: derive one from the serial number's hash
            val hexHash = StringBuilder(Integer.toHexString(serialNumber.hashCode()))
            // Pads to 8 hex digits so the generated MAC is always 12 characters. A hash of 0xABC
            // gives "00000abc" and then "200000000abc"; a negative hash such as -1 already has 8
            // digits and gives "2000ffffffff".
            while (hexHash.length < 8) {
                hexHash.insert(0, 0)
            }
            macStruct = MacStruct("2000$hexHash", "MacIsGeneratedFromSerial")
        }
        // The same serial always yields the same generated MAC, because String.hashCode depends
        // only on the characters.
        return LoginGetFromSystemDTO(
            macStruct.macAddress,
            serialNumber,
            macStruct.macAddressType,
            serialMethod,
            "1.3  hardwareInfo or simple serial Number (for launchers versions) to encryptMD5 or RandomGenerate"
        )
    }
}

/*
 * Answers the app's configuration questions from four sources: build-time BuildConfig constants,
 * values kept in the shared-preferences wrapper, Firebase Remote Config flags, and device facts
 * from the system provider. Construction builds the supported-locale list from the build's
 * language list and starts a background store-version check, whose result later comes back through
 * the preferences. Theme, language and audio-language lookups prefer a stored value and otherwise
 * derive one from system state; the audio-language lookup writes its derived value back. Session
 * validity depends on a timestamp that setCurrentLastSessionTime must write before isSessionValid
 * can report true.
 */
package com.tordanor.android

import android.app.AppOpsManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Process
import com.tordanor.android.base_core.MagicDevicesUtils
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppOrigin
import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.base_core.domain.ChatUserData
import com.tordanor.android.base_core.domain.SettingsDataDTO
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.isDarkTheme
import com.tordanor.android.base_core.sse.SseParams
import com.tordanor.android.colors.CurrentFlavorColor
import com.tordanor.android.colors.CurrentStbFlavorColor
import com.tordanor.android.data_db.shared_preferences.TordanorSharedPreferences
import com.tordanor.android.utils.FireBaseRemoteConfigUtil
import com.tordanor.android.utils.FireBaseRemoteConfigUtil.remoteConfig
import com.tordanor.android.utils.ServiceRepository
import com.tordanor.android.utils.SystemProviderImpl
import com.tordanor.android.utils.checkIfAppVersionOnPlayMarket
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class AppConfigImpl(
    systemProvider: SystemProviderImpl,
    private val sharedPreferences: TordanorSharedPreferences
) : AppConfig {

    /**
     * Stored under its concrete type, while getSystemProvider hands callers only the
     * SystemProvider interface.
     */
    private val systemProvider = systemProvider
    override fun getSystemProvider(): SystemProvider = systemProvider

    /**
     * Filled once in init and never changed afterwards; getAppLangsList and
     * getSelectedLanguageLocale read it.
     */
    private val appLanguages: ArrayList<Locale> = arrayListOf()
    /**
     * Both colour holders are built eagerly from the application context and returned untyped as
     * Any, so callers must cast them.
     */
    private val flavorColor = CurrentFlavorColor(sharedPreferences.applicationContext)
    private val stbFlavorColor = CurrentStbFlavorColor(sharedPreferences.applicationContext)

    override fun getFlavourColor(): Any = flavorColor
    override fun getStbFlavourColor(): Any = stbFlavorColor

    init {
        val locales = Locale.getAvailableLocales()
        // For each language code in the build list, the first available platform locale with that
        // language is taken. Codes the platform has no locale for are skipped silently, so this
        // list can be shorter than the build list.
        for (lang in BuildConfig.LANG_LIST) {
            val locale = locales.find { it.language == lang }
            if (locale != null) {
                // Android 7.x needs a language-only locale
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    // If the first match were es_ES, this branch stores plain es, while other
                    // versions keep es_ES as found; later Locale equality checks depend on which
                    // form was stored.
                    appLanguages.add(Locale(locale.language))
                } else {
                    appLanguages.add(locale)
                }
            }
        }
        // Runs on every construction of this class, off the main thread.
        CoroutineScope(Dispatchers.IO).launch { checkIfAppVersionOnPlayMarket(sharedPreferences) }
    }

    override fun getAppLangsList(): List<Locale> {
        // Returns a fresh copy ordered by language code only; sortedWith is stable, so entries
        // with the same code keep their insertion order, and the internal list stays in build
        // order.
        return appLanguages.sortedWith { locale1, locale2 ->
            locale1.language.compareTo(locale2.language)
        }
    }

    override fun getSupportPhones(): List<String> = BuildConfig.PHONES_LIST.toList()

    /**
     * When delegating, the argument order is swapped: the connection type goes first, then the
     * URL.
     */
    override suspend fun checkConnection(
        connectionURL: URL,
        connectionType: String
    ) = systemProvider.pingConnectionForSure(
        connectionType,
        connectionURL
    )

    override suspend fun getShoppingCartToken() = ServiceRepository.getShoppingCartToken()

    override fun getResetPasswordLink(): String = ""

    override fun isAppRegistrationEnable(): Boolean {
        return sharedPreferences.getIsRegisterAllowed()
    }

    override fun getSplashScreenTime(): Long {
        return BuildConfig.SPLASH_SCREEN_TIME.toLong()
    }

    override fun isChatEnable(): Boolean {
        return sharedPreferences.isChatAvailability()
    }

    override fun isChannelPreviewEnable(): Boolean {
        return BuildConfig.IS_CHANNEL_PREVIEW_ENABLE
    }

    override fun getIsGlobalSearchEnabled(): Boolean {
        return true
    }

    /**
     * Background playback is never on for TV boxes or while the remote flag is off; only when both
     * allow it does the user's stored option decide.
     */
    override fun isPlayingInBgModeOn(): Boolean = if (!systemProvider.isDeviceTVBox && remoteConfig.getBoolean("PLAYING_IN_BG_VISIBILITY")) {
        sharedPreferences.getPlayingInBgModeOption()
    } else {
        false
    }

    override fun isEnableNewTvMain(): Boolean {
        return BuildConfig.IS_GRID_TYPE_TV_MAIN
    }

    override fun isFeaturedEnabled(): Boolean = sharedPreferences.isFeaturedEnabled()

    override fun isCatchupEnable(): Boolean {
        return sharedPreferences.isCatchUpAvailability()
    }

    override fun isTvEnable(): Boolean {
        return sharedPreferences.isTVAvailability()
    }

    override fun isEpgEnable(): Boolean {
        return sharedPreferences.isEPGAvailability()
    }

    override fun isMoviesEnable(): Boolean {
        return sharedPreferences.isMoviesAvailability()
    }

    override fun isTvShowEnable(): Boolean {
        return sharedPreferences.isTvshowAvailability()
    }

    override fun isLibraryEnable(): Boolean {
        return sharedPreferences.isLibraryAvailability()
    }

    override fun isLiveEventsEnable(): Boolean {
        // Both the stored availability and the content-sets version check must hold;
        // isMyListEnable and isVersionMore2 read the same version check.
        return sharedPreferences.isLiveEventsAvailability() && systemProvider.isVersionEnableForContentSets
    }

    override fun isLiveEventsRecordsEnable(): Boolean {
        return sharedPreferences.isLiveEventsRecordsAvailability()
    }

    override fun isMyListEnable(): Boolean {
        return BuildConfig.IS_MY_LIST_ENABLE && systemProvider.isVersionEnableForContentSets
    }

    override fun isLogoutVisibility(): Boolean = BuildConfig.IS_LOGOUT_BUTTON_VISIBLE

    override fun isToaEnable(): Boolean = sharedPreferences.isToaAvailable()

    override fun getDefaultSubsLang(): String? {
        return sharedPreferences.getDefaultSubsTrack()
    }

    override fun getDefaultAudioLang(): String? {
        var defaultAudioLang: String? = sharedPreferences.getDefaultAudioLang()
        // One-time override: on the first call where the device check passes for that package
        // name, the stored value is discarded and a flag is set, so later calls use whatever was
        // stored after that.
        if (MagicDevicesUtils.isOverrideAudioLang("com.thundernettvgo.android")) {
            if (!sharedPreferences.isDefaultAudioLangOverrided()) {
                defaultAudioLang = null
                sharedPreferences.setDefaultAudioLangOverrided()
            }
        }
        if (defaultAudioLang != null) return defaultAudioLang
        // With no stored value, the result comes from the locale search or else the system default
        // language, and it is saved so that later calls return it straight from preferences.
        defaultAudioLang = Locale.getAvailableLocales()
            .find { it.language == "IS NOT USED" }?.language ?: systemProvider.getSystemDefaultLanguage()
        sharedPreferences.setDefaultAudioLang(defaultAudioLang)
        return defaultAudioLang
    }

    override fun getDefaultAtbLightTheme(): AppTheme {
        // valueOf throws IllegalArgumentException for a name that is not an AppTheme constant, in
        // which case the enum constant is returned directly.
        return try {
            AppTheme.valueOf("ATB_DARK_THEME")
        } catch (e: Exception) {
            AppTheme.ATB_DARK_THEME
        }
    }

    override fun getDefaultAtbDarkTheme(): AppTheme {
        return try {
            AppTheme.valueOf("ATB_DARK_THEME")
        } catch (e: Exception) {
            AppTheme.ATB_DARK_THEME
        }
    }

    override fun getDefaultAppTheme(): AppTheme {
        // Above P (Android 10 and up) the system night mode decides: night gives a dark theme,
        // night-off or undefined gives a light one, and TV boxes take the ATB getters instead of
        // the mobile themes. On P and below the result is a dark theme for both device kinds.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            when (systemProvider.systemThemUiMode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    if (systemProvider.isDeviceTVBox) {
                        getDefaultAtbDarkTheme()
                    } else {
                        try {
                            AppTheme.valueOf("MOBILE_DARK_DEFAULT_THEME")
                        } catch (e: Exception) {
                            AppTheme.MOBILE_DARK_DEFAULT_THEME
                        }
                    }
                }

                Configuration.UI_MODE_NIGHT_NO -> {
                    if (systemProvider.isDeviceTVBox) {
                        getDefaultAtbLightTheme()
                    } else {
                        try {
                            AppTheme.valueOf("MOBILE_LIGHT_DEFAULT_THEME")
                        } catch (e: Exception) {
                            AppTheme.MOBILE_LIGHT_DEFAULT_THEME
                        }
                    }
                }

                else -> {
                    if (systemProvider.isDeviceTVBox) {
                        getDefaultAtbLightTheme()
                    } else {
                        try {
                            AppTheme.valueOf("MOBILE_LIGHT_DEFAULT_THEME")
                        } catch (e: Exception) {
                            AppTheme.MOBILE_LIGHT_DEFAULT_THEME
                        }
                    }
                }
            }
        } else {
            if (systemProvider.isDeviceTVBox) {
                getDefaultAtbDarkTheme()
            } else {
                try {
                    AppTheme.valueOf("MOBILE_DARK_DEFAULT_THEME")
                } catch (e: Exception) {
                    AppTheme.MOBILE_DARK_DEFAULT_THEME
                }
            }
        }
    }

    override fun getSelectedAppTheme(): AppTheme {
        val tvBoxDevice = systemProvider.isDeviceTVBox
        val storedTheme: String? = sharedPreferences.getStoredAppTheme()
        // Fall back to the system-based default when nothing is stored or the default theme is forced
        val stringTheme: String = if (storedTheme.isNullOrEmpty() || (!tvBoxDevice && sharedPreferences.isDefaultThemeChecked())) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                when (systemProvider.systemThemUiMode) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        if (systemProvider.isDeviceTVBox) {
                            "ATB_DARK_THEME"
                        } else {
                            "MOBILE_DARK_DEFAULT_THEME"
                        }
                    }

                    else -> {
                        if (systemProvider.isDeviceTVBox) {
                            "ATB_DARK_THEME"
                        } else {
                            "MOBILE_LIGHT_DEFAULT_THEME"
                        }
                    }
                }
            } else {
                if (systemProvider.isDeviceTVBox) {
                    "ATB_DARK_THEME"
                } else {
                    "MOBILE_DARK_DEFAULT_THEME"
                }
            }
        } else {
            // The stored theme is kept only when it is non-empty and either the device is a TV
            // box, where the default-theme flag is ignored, or that flag is off.
            storedTheme
        }

        // A stored name that no longer matches an AppTheme constant, for example "OLD_THEME",
        // makes valueOf throw, and the system-based getDefaultAppTheme result is returned instead.
        return try {
            AppTheme.valueOf(stringTheme)
        } catch (e: Exception) {
            getDefaultAppTheme()
        }
    }

    override fun getNetworkType(): Int? = systemProvider.getNetworkType()

    override fun getChatUserData(): ChatUserData? = sharedPreferences.getChatUserData()

    override fun getDefaultProfileName(): String? = sharedPreferences.getDefaultProfileName()

    override fun isAppLogoEnable(): Boolean = BuildConfig.APP_LOGO_ENABLE

    override fun isBottomLogoEnable(): Boolean = BuildConfig.BOTTOM_LOGO_ENABLE

    override fun getIsNewHomeScreen(): Boolean = BuildConfig.IS_NEW_HOME_SCREEN

    override fun getBackgroundAppLogoId(
        theme: AppTheme
    ): Int = if (isDarkTheme(theme)) {
        systemProvider.getBackgroundAppLogoIDForDarkTheme()
    } else {
        systemProvider.getBackgroundAppLogoID()
    }

    override fun showMemoryUsage() = systemProvider.showMemoryUsage()

    override fun isDebug(): Boolean = false

    override fun isInAppCredentialChangeEnable(): Boolean {
        // Read on each call, so the answer follows the latest activated Remote Config values.
        return remoteConfig.getBoolean("IN_APP_CREDENTIALS_CHANGE_ENABLED")
    }

    override fun isPasswordChangeEnable(): Boolean = systemProvider.isChangePasswordEnable()

    override fun getSseParams(): SseParams = FireBaseRemoteConfigUtil.getSseParams()

    override fun isOptimizeActive(): Boolean = false

    override fun isShowAppsSection(): Boolean = systemProvider.isShowAppsSection()

    override fun getAppOrigin(): AppOrigin {
        // Android 11 (R) and up use getInstallSourceInfo, older versions the deprecated
        // getInstallerPackageName. Any exception, such as the package not being found, becomes
        // null through runCatching, and null maps to UNKNOWN.
        val source = runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                sharedPreferences.applicationContext.packageManager
                    .getInstallSourceInfo(systemProvider.getApplicationID())
                    .installingPackageName
            } else {
                sharedPreferences.applicationContext.packageManager
                    .getInstallerPackageName(systemProvider.getApplicationID())
            }
        }.getOrNull()

        // Only the Amazon Appstore and Google Play installer packages are recognised; sideloaded
        // installs and other stores give UNKNOWN.
        return when (source) {
            "com.amazon.venezia" -> AppOrigin.AMAZON
            "com.android.vending" -> AppOrigin.GOOGLE
            else -> AppOrigin.UNKNOWN
        }
    }

    override fun isTvBox() = systemProvider.isDeviceTVBox

    override fun isPhone() = systemProvider.isPhoneDevice()

    override fun getTimeFormat(): Int = sharedPreferences.getTimeFormat()

    override fun getTvRewindTimeForPip(): Long = sharedPreferences.getTvRewindTimeForPip()

    override fun isBarcodeSizeCheckEnabled(): Boolean = sharedPreferences.isEnabledBarcodeSizeCheck()

    override fun getBarcodeMinimumWidth(): Int = sharedPreferences.getBarcodeMinimumWidth()

    override fun getBarcodePreviewSize(): String? = sharedPreferences.getBarcodePreviewSize()

    override fun getBarcodePictureSize(): String? = sharedPreferences.getBarcodePictureSize()

    override fun isVersionMore2(): Boolean = systemProvider.isVersionEnableForContentSets

    override fun isVideoQualityEnable(): Boolean {
        return remoteConfig.getBoolean("IS_CHOOSE_VIDEO_QUALITY_ENABLE")
    }

    override fun isRecommendedRowsEnable(): Boolean {
        return remoteConfig.getBoolean("IS_SHOW_RECOMMENDED_ROW")
    }

    override fun isUseOldRewindLogic(): Boolean {
        return remoteConfig.getBoolean("IS_USE_OLD_REWIND_LOGIC")
    }

    override fun getOnyQrCodeLoginEnabled(): Boolean {
        return remoteConfig.getBoolean("ONLY_QR_CODE_LOGIN")
    }

    override fun isOnlyPinLoginAvailable(): Boolean = BuildConfig.IS_ONLY_PIN_CODE_LOGIN_ENABLE ?: false

    private fun isSupportPipV26(
        context: Context
    ): Boolean {
        // Picture-in-picture needs API 26 (O) and device support; if either is missing, false is
        // returned before the app op is read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !MagicDevicesUtils.isDeviceSupportsPip()) {
            return false
        }
        // The cast is nullable, so a missing service leads to false below rather than a crash.
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        return ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 10 (Q) and up use unsafeCheckOpNoThrow, older versions the deprecated
            // checkOpNoThrow. Only MODE_ALLOWED counts, so MODE_DEFAULT, or the user turning
            // picture-in-picture off for the app, gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appOpsManager != null && appOpsManager.unsafeCheckOpNoThrow(
                    "android:picture_in_picture",
                    Process.myUid(),
                    context.packageName
                ) == AppOpsManager.MODE_ALLOWED
            } else {
                @Suppress("DEPRECATION")
                (appOpsManager != null && appOpsManager.checkOpNoThrow(
                    "android:picture_in_picture",
                    Process.myUid(),
                    context.packageName
                ) == AppOpsManager.MODE_ALLOWED)
            }
        } else {
            false
        }))
    }

    override fun isPipFeatureSupported(context: Context): Boolean = isSupportPipV26(context)

    override fun isPipMode(): Boolean = sharedPreferences.getIsPipMode()

    override fun getDeviceType(): String {
        // TV box is checked first, so a box that also reports itself as a tablet is still "STB".
        return when {
            systemProvider.isDeviceTVBox -> "STB"
            systemProvider.isTablet() -> "TABLET"
            else -> "MOBILE"
        }
    }

    override fun getIsPipInLiveMode(): Boolean = sharedPreferences.getIsPipInLiveMode()


    override fun isPipActivityRunning(): Boolean {
        return sharedPreferences.getPipActivityIsRunning()
    }

    override fun getPlatform(): String {
        // Uses the same TV-box test as getDeviceType, but lower-case; phones and tablets both get
        // "android".
        return if (isTvBox()) {
            "stb"
        } else {
            "android"
        }
    }

    override fun getIsAnalyticEnabled(): Boolean = remoteConfig.getBoolean("IS_ANALYTICS_ENABLED")

    override fun getAnalyticsServiceUrl(): String? = sharedPreferences.getAnalyticsServiceUrl()

    override fun getAppName(): String = systemProvider.getApplicationName()

    override fun getAppVersion(): String = systemProvider.getAppVersionName()

    override fun getAppVersionCode(): Int = systemProvider.getAppVersionCode()

    override fun getAppVersionOnPlayMarket(): Int = sharedPreferences.getAppVersionOnPlayMarket()

    override fun getOsVersion(): String = Build.VERSION.RELEASE

    override fun getAppId(): String = systemProvider.getApplicationID()

    override fun getPinCode(): String? = sharedPreferences.getPinCode()

    override fun getStartChannelId(): Int? = sharedPreferences.getStartChannelId()

    override fun isNeedLogin(): Boolean {
        return systemProvider.isNeedLogin()
    }

    override fun isLauncher(): Boolean {
        return systemProvider.isLauncher
    }

    override fun isNoraGo(): Boolean {
        return systemProvider.isNoraGo
    }

    override fun getFlavourName(): String = systemProvider.getFlavourName()

    override fun getInstanceUrl(): String = systemProvider.getInstanceUrl()

    /**
     * Falls back to the pid from the stored user data when the direct pid is null; both may be
     * null.
     */
    override fun getProviderId(): String? = sharedPreferences.getPid() ?: sharedPreferences.getUserDataPid()

    /**
     * An absent package ID becomes an empty string rather than null.
     */
    override fun getPackageId(): String = sharedPreferences.getPackageID() ?: ""

    override fun getMacAddress(): String = systemProvider.getMacAddress()

    override fun getSerial(): String = systemProvider.getSerial()

    override fun getSelectedLanguageLocale(): Locale {
        var locale = sharedPreferences.getStoredLanguage()
        val localeToSet: Locale
        // Only a null or empty stored language starts the fallback chain: "es" first, then the
        // system default language, then English. Each candidate must equal an entry of
        // appLanguages, and Locale equality also compares country and variant, so Locale("es")
        // matches only a language-only es entry.
        if (locale.isNullOrEmpty()) {
            locale = "es"
            localeToSet = Locale(locale)
            return if (appLanguages.contains(localeToSet)) {
                localeToSet
            } else {
                val systemLocale = Locale(systemProvider.getSystemDefaultLanguage())
                if (appLanguages.contains(systemLocale)) {
                    systemLocale
                } else {
                    Locale.ENGLISH
                }
            }
        }
        // A stored language is used as is, without checking it against appLanguages.
        localeToSet = Locale(locale)
        return localeToSet
    }

    override fun getAuthData(): SettingsDataDTO? {
        return sharedPreferences.getStoredSettingsData()
    }

    override fun getDeviceModel(): String = systemProvider.getDeviceModel()

    override fun getPackageAppIconUrl(): String? = systemProvider.getPackageAppIconUrl()

    override fun isSessionValid(): Boolean {
        val lastTime = sharedPreferences.getLastSessionRefreshing()
        // Five minutes is 300000 ms and sixty minutes is 3600000 ms. Example: a refresh 40 minutes
        // ago gives 2400000 elapsed, which is invalid for the dev pids but valid otherwise; an
        // elapsed time exactly equal to the timeout still counts as valid because of <=.
        val validTimeout: Long = if (isDevSessionTime()) (1000 * 60 * 5).toLong() else (1000 * 60 * 60).toLong()
        return (System.currentTimeMillis() - lastTime) <= validTimeout
    }

    override fun isDevSessionTime(): Boolean {
        // This value is the provider id; only the two listed ids get the short timeout, and a null
        // id never matches.
        val mSessionValidTime = sharedPreferences.getPid()
        return mSessionValidTime == "998" || mSessionValidTime == "901"
    }

    override fun setCurrentLastSessionTime() {
        // Call after each session refresh, since isSessionValid measures elapsed time from this
        // timestamp.
        sharedPreferences.setLastSessionRefreshingTime(System.currentTimeMillis())
    }

    override fun setIsPipActivityRunning(isRunning: Boolean) {
        sharedPreferences.setPipActivityIsRunning(isRunning)
    }

    override fun getIsNewChannelsEnable(): Boolean = systemProvider.isNewChannelsEnable()

    override fun isScreensaverEnable(): Boolean {
        return BuildConfig.IS_SCREENSAVER_ENABLE
    }

    override fun isVerticalNavBar(): Boolean {
        return BuildConfig.IS_VETICAL_NAV_BAR
    }

    override fun isNeedSimulateCleanStartAfterSleepMode(): Boolean = BuildConfig.IS_NEED_SIMULATE_CLEAN_START_AFTER_DEVICE_SLEEP_MODE

    override fun isFBGuestModeEnabled(): Boolean = systemProvider.isFBGuestMode()

    override fun isGuestMode(): Boolean {
        return sharedPreferences.isGuestMode()
    }

    override fun isPartnersProgramEnabled(): Boolean {
        return sharedPreferences.getIsPartnersProgramEnabled()
    }

    override fun getIsLoginByQREnabled(): Boolean {
        // Both the stored per-user setting and the remote flag must be on; the remote flag is not
        // read when the stored setting is off.
        return if (sharedPreferences.getIsLoginByQREnabled()) {
            remoteConfig.getBoolean("IS_LOGIN_BY_QR_FEATURE_ENABLED")
        } else {
            false
        }
    }

    override fun getIsLoginByPhoneEnabled(): Boolean {
        return sharedPreferences.getIsLoginByPhoneEnabled()
    }

    override fun isDefaultPlayerUsed(): Boolean {
        return sharedPreferences.isDeviceDefaultPlayerUsedAndSetFirstValueIfNeeded()
    }

    override fun isFirstSystemLaunch(): Boolean {
        return sharedPreferences.isFirstAppLaunch()
    }

    override fun isDefaultThemeChecked(): Boolean {
        return sharedPreferences.isDefaultThemeChecked()
    }

    override fun disableNotificationPermissionAsk() {
        sharedPreferences.disableNotificationPermissionAsk()
    }

    override fun isNotificationPermissionAsk(): Boolean {
        return sharedPreferences.isNeedNotificationPermissionAsk()
    }

    override fun getDiagnosticShowPlayerDebugViews(): Boolean {
        return sharedPreferences.getDiagnosticShowPlayerDebugViews()
    }

    override fun isNPAWEnable(): Boolean {
        // NPAW enablement is decided per provider id by the remote-config helper, and the three
        // parse flags below read named NPAW parameters from the same helper.
        return FireBaseRemoteConfigUtil.isNPAWEnableForPID(sharedPreferences.getPid())
    }

    override fun isParseCdnNode(): Boolean {
        return FireBaseRemoteConfigUtil.getNPAWParamByName("isParseCdnNode")
    }

    override fun isParseCdnSwitchHeader(): Boolean {
        return FireBaseRemoteConfigUtil.getNPAWParamByName("isParseCdnSwitchHeader")
    }

    override fun isParseManifest(): Boolean {
        return FireBaseRemoteConfigUtil.getNPAWParamByName("isParseManifest")
    }
}

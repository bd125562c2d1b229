/*
 * Stores the app's persistent state in one private SharedPreferences file named by SHARED_PREF:
 * login and subscriber fields, device identity, feature flags, player and picture-in-picture
 * options, maintenance timestamps and a JSON snapshot of session statistics. Each method opens
 * that file through applicationContext and either reads one key with a fixed default or opens an
 * editor, puts or removes keys, and calls apply(), which updates the in-memory copy at once and
 * writes to disk in the background. Keys changed in one editor land together, so a reader never
 * sees half of a batch. Many keys are shared by several writers, readers and clear methods, so
 * renaming a key or changing a default affects all of them. Feature availability is kept as an int
 * with three states (1 on, 0 off, -1 unknown), and readers turn it back into a Boolean.
 */
package com.tordanor.android.data_db.shared_preferences

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.MagicDevicesUtils
import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.base_core.domain.ChatUserData
import com.tordanor.android.base_core.domain.SettingsDataDTO
import com.tordanor.android.base_core.domain.login.FeaturesDataDto
import com.tordanor.android.base_core.domain.login.SocialLoginDto
import com.tordanor.android.base_core.domain.login.entity.LoginGetFromSystemDTO
import com.tordanor.android.base_core.domain.login.entity.LoginSendToRepositoryDTO
import com.tordanor.android.base_core.domain.media.Stat
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.login_core.entity.LoginNetResult
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet

/**
 * Holds nothing but the context and caches no values, so every call fetches the preferences again
 * and sees writes made through any other instance of this class in the same app.
 */
class TordanorSharedPreferences(var applicationContext: Context) : SharedPreferencesGet {
    /**
     * Returns null both when the key was never written and after setupFeaturesDataAllowed stored a
     * null countryIso, because putString with null removes the key.
     */
    override fun getCountryIso() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_COUNTRY_ISO, null)
    /**
     * This flag and the three below default to false. setupFeaturesDataAllowed writes them, and
     * clearPid removes them, after which they read false again.
     */
    override fun getIsRegisterAllowed() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_REGISTER_AVAILABLE, false)
    override fun getIsResetPasswordAllowed() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_RESET_PASSWORD_AVAILABLE, false)
    override fun getIsGuestModeEnabled() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_IS_GUEST_MODE_AVAILABLE, false)
    override fun getIsFacebookLoginAllowed() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_FACEBOOK_LOGIN_AVAILABLE, false)

    /**
     * A null dto resets every flag to false and removes the country ISO and the analytics URL,
     * since both are then null. All nine values go in one apply.
     */
    override fun setupFeaturesDataAllowed(dto: FeaturesDataDto?) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(PREFS_REGISTER_AVAILABLE, dto?.isRegistrationEnabled ?: false)
            it.putBoolean(PREFS_RESET_PASSWORD_AVAILABLE, dto?.isResetPasswordEnabled ?: false)
            it.putBoolean(PREFS_FACEBOOK_LOGIN_AVAILABLE, dto?.isFacebookLoginEnable ?: false)
            it.putBoolean(PREFS_IS_GUEST_MODE_AVAILABLE, dto?.isGuestModeEnable ?: false)
            // The QR and phone flags are not removed by clearPid, so they keep their last values
            // until this method or saveIsLoginByQREnabled writes them again.
            it.putBoolean(PREFS_IS_LOGIN_BY_QR_ENABLED, dto?.isSignInByQrCodeEnabled ?: false)
            it.putBoolean(PREFS_IS_LOGIN_BY_PHONE_ENABLED, dto?.isSignInWithPhoneEnabled ?: false)
            it.putString(PREFS_COUNTRY_ISO, dto?.countryIso)
            it.putBoolean(PREFS_IS_PARTNER_PROGRAM_ENABLED, dto?.isPartnersProgramEnabled ?: false)
            it.putString(PREFS_ANALYTICS_SERVICE_URL, dto?.analyticsServiceUrl)
        }.apply()
    }

    /**
     * Writes the same key as setupFeaturesDataAllowed, so whichever runs last decides. It is a
     * different key from PREFS_IS_GUEST_MODE_ACTIVE, which saveLoginData writes and isGuestMode
     * reads.
     */
    override fun setGuestModeEnable(isEnabled: Boolean) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(PREFS_IS_GUEST_MODE_AVAILABLE, isEnabled)
        }.apply()
    }

    /**
     * Removes the last successful pid and four of the login-option flags in one apply. The QR,
     * phone, partner, country ISO and analytics URL entries are left as they are.
     */
    override fun clearPid() {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.remove(PREFS_DEVICE_LATEST_SUCCES_PID)
            it.remove(PREFS_REGISTER_AVAILABLE)
            it.remove(PREFS_RESET_PASSWORD_AVAILABLE)
            it.remove(PREFS_FACEBOOK_LOGIN_AVAILABLE)
            it.remove(PREFS_IS_GUEST_MODE_AVAILABLE)
        }.apply()
    }

    /**
     * Passing null makes saveStatistic remove the snapshot key, so getOldSessionStatisticData
     * returns null until a new list is saved.
     */
    override fun clearOldSessionStatisticData() {
        saveStatistic(null)
    }

    /**
     * A null list leaves str null, and putString with null removes the key. A non-null list is
     * stored as Gson JSON, and an empty list is stored as "[]", which reads back as an empty
     * collection.
     */
    override fun saveStatistic(list: List<Stat>?) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            val str = list?.let { stats ->
                val gson = Gson()
                val json = gson.toJson(stats)
                // Logs the whole serialized snapshot each time, so log size grows with the number
                // of stats.
                SPlog.d("Stat", "UtilsCore saveStatSessionsSnapshot()$json")
                return@let json
            }

            it.putString(PREFS_STATISTIC_SESSION_SNAPSHOT, str)
        }.apply()
    }

    /**
     * Uses PREFS_DEVICE_LATEST_SUCCES_PID, which is separate from PREFS_USERDATA_PID (the
     * providerId stored by saveLoginData). A null pid removes the entry.
     */
    override fun savePid(pid: String?) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_DEVICE_LATEST_SUCCES_PID, pid)
        }.apply()
    }

    override fun getPid(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_DEVICE_LATEST_SUCCES_PID, null)
    }

    /**
     * Writes PREFS_DEVICE_LATEST_SUCCES_PACKAGE_ID, a different key from
     * PREFS_USERDATA_PACKAGE_ID, which getPackageID reads.
     */
    fun savePackageID(packageId: String?) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_DEVICE_LATEST_SUCCES_PACKAGE_ID, packageId)
        }.apply()
    }

    /**
     * Shares its key with saveLoginData, which overwrites it on every login, and with
     * clearLoginData, which removes it.
     */
    override fun saveDefaultProfileId(defaultProfileId: String) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_DEFAULT_PROFILE_ID, defaultProfileId)
        }.apply()
    }

    /**
     * Only this method writes the default profile name. getDefaultProfileName and
     * getStoredSettingsData read it, and clearLoginData leaves it in place.
     */
    override fun saveDefaultProfileName(defaultProfileName: String) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_DEFAULT_PROFILE_Name, defaultProfileName)
        }.apply()
    }

    /**
     * The Int is stored as its decimal string, for example 42 becomes "42", under the same key
     * saveLoginData fills from profileId. A null id removes the key.
     */
    override fun saveProfileID(profileId: Int?) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_USERDATA_PROFILE_ID_STR, profileId?.toString())
        }.apply()
    }

    /**
     * The logo URL is written by saveLoginData, set to null by clearAppLogoUrl and removed by
     * clearLoginData. In every missing case this returns null.
     */
    fun getAppPackageLogoUrl(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_USERDATA_LOGO_URL, null)
    }

    /**
     * The camera sizes are stored and returned as the exact strings callers pass in. Nothing here
     * parses or checks their format.
     */
    fun getBarcodePreviewSize(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_CAMERA_PREVIEW_SIZE, null)
    }

    fun getBarcodePictureSize(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_CAMERA_PICTURE_SIZE, null)
    }

    fun saveCameraPreviewSize(previewSize: String) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_CAMERA_PREVIEW_SIZE, previewSize)
        }.apply()
    }

    fun saveCameraPictureSize(pictureSize: String) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_CAMERA_PICTURE_SIZE, pictureSize)
        }.apply()
    }

    /**
     * saveLoginData stores the start channel as a string, so it is parsed back here: "15" gives
     * 15, and a missing key gives null. A stored string that is not an integer makes
     * Integer.parseInt throw NumberFormatException.
     */
    fun getStartChannelId(): Int? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_USERDATA_START_CHANNEL_ID, null)?.let {
            Integer.parseInt(it)
        }
    }

    /**
     * Returns 50 while the key is unset. No method in this class writes it.
     */
    fun getBarcodeMinimumWidth(): Int {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_BARCODE_MINIMUM_WIDTH, 50)
    }

    /**
     * Returns false while unset. No method in this class writes this key either.
     */
    fun isEnabledBarcodeSizeCheck(): Boolean {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_BARCODE_ENABLE_SIZE_CHECK, false)
    }

    /**
     * Writes every login field in one apply. Nullable strings that are null remove their keys. A
     * null screenSaverTime is stored as -1 and a null isGuestMode as false, so the getters'
     * defaults and the stored values agree.
     */
    override fun saveLoginData(loginStoreData: LoginSendToRepositoryDTO) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).also { sp ->
            val oldPackageName = sp.getString(PREFS_USERDATA_PACKAGE_NAME, null)
            sp.edit().also {
                it.putString(PREFS_USERDATA_DEVICE_EXTERNAL_IP, loginStoreData.deviceExternalIP)
                it.putString(PREFS_USERDATA_EXPIRATION_TIME_STR, loginStoreData.expirationTime)
                it.putString(PREFS_USERDATA_DEVICES, loginStoreData.devices)
                it.putString(PREFS_USERDATA_DEVICE_ISP, loginStoreData.deviceISP)
                it.putString(PREFS_USERDATA_DEVICE_MODEL, loginStoreData.deviceModel)
                it.putString(PREFS_USERDATA_DEVICE_IDENTIFIER, loginStoreData.deviceIdentifier)
                it.putString(PREFS_USERDATA_PREVIOUS_PACKAGE_NAME, oldPackageName)
                it.putString(PREFS_USERDATA_PACKAGE_NAME, loginStoreData.packageName)
                it.putString(PREFS_USERDATA_PROFILE_ID_STR, loginStoreData.profileId)
                it.putString(PREFS_USERDATA_TIMEZONE, loginStoreData.timezone)
                it.putString(PREFS_USERDATA_LOCATION_FULL, loginStoreData.location)
                it.putString(PREFS_USERDATA_PID, loginStoreData.providerId)
                it.putString(PREFS_USERDATA_PACKAGE_ID, loginStoreData.packageId)
                it.putString(PREFS_USERDATA_VERSION, loginStoreData.version)
                it.putString(PREFS_USERDATA_API_VERSION, loginStoreData.apiVersion)
                it.putString(PREFS_USERDATA_SUBSCRIBER_NAME, loginStoreData.subscriberName)
                it.putString(PREFS_USERDATA_ACCOUNT_NUMBER, loginStoreData.accountNumber)
                it.putString(PREFS_USERDATA_DEVICE_FIRMWARE, loginStoreData.deviceFirmware)
                it.putString(PREFS_DEFAULT_PROFILE_ID, loginStoreData.defaultProfileId)
                // -1 matches the default in getScreenSaverTime and getStoredLoginData, so "not
                // provided" and "never stored" read the same.
                it.putLong(PREFS_USERDATA_SCREEN_SAVER_TIME, loginStoreData.screenSaverTime ?: -1)
                it.putString(PREFS_USERDATA_SUBSCRIBER_PIN, loginStoreData.subscriberPin)
                it.putString(PREFS_USERDATA_LOGO_URL, loginStoreData.logoUrl)
                it.putString(PREFS_USERDATA_SUBSCRIBER_ID, loginStoreData.subscriberId)
                it.putString(PREFS_USERDATA_LAST_NAME, loginStoreData.lastName)
                it.putString(PREFS_USERDATA_CHAT_PUBLISH_KEY, loginStoreData.chatPublishKey)
                it.putString(PREFS_USERDATA_CHAT_SUBSCRIBE_KEY, loginStoreData.chatSubscribeKey)
                it.putBoolean(PREFS_IS_GUEST_MODE_ACTIVE, loginStoreData.isGuestMode ?: false)
                // Stored as a string, for example 7 becomes "7", and parsed back by
                // getStartChannelId. A null id removes the key.
                it.putString(PREFS_USERDATA_START_CHANNEL_ID, loginStoreData.startChannelId?.toString())
            }.apply()
        }
    }

    /**
     * Putting null removes the token key, and getTrueIdToken then returns its "" default rather
     * than null.
     */
    override fun clearTrueIdToken() {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_TRUE_ID_TOKEN, null)
        }.apply()
    }

    /**
     * Removes only the logo URL and leaves all other login data untouched.
     */
    override fun clearAppLogoUrl() {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_USERDATA_LOGO_URL, null)
        }.apply()
    }

    /**
     * Removes every key saveLoginData writes, plus the three module availability keys that
     * saveFeaturesOnModuleAvailables writes, in one apply. The five device identity keys from
     * saveLoginSystemData are removed only when MagicDevicesUtils.isTordanorDM21M_003A() returns
     * true.
     */
    override fun clearLoginData() {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            // In every other case the serial and MAC entries survive logout, so
            // getStoredLoginSystemData and getStoredSettingsData still return them.
            if (MagicDevicesUtils.isTordanorDM21M_003A()) {
                it.remove(DEVICE_GEN_MACADDRESS)
                it.remove(PREFS_DEVICE_MAC_ADDRESS_TYPE)
                it.remove(DEVICE_GEN_SERIAL)
                it.remove(PREFS_SERIAL_NUMBER_TYPE)
                it.remove(PREFS_VERSION_SERIAL_NUMBER_TYPE)
            }
            it.remove(PREFS_USERDATA_DEVICE_EXTERNAL_IP)
            it.remove(PREFS_USERDATA_EXPIRATION_TIME_STR)
            it.remove(PREFS_USERDATA_DEVICES)
            it.remove(PREFS_USERDATA_DEVICE_ISP)
            it.remove(PREFS_USERDATA_DEVICE_MODEL)
            it.remove(PREFS_USERDATA_DEVICE_IDENTIFIER)
            it.remove(PREFS_USERDATA_PREVIOUS_PACKAGE_NAME)
            it.remove(PREFS_USERDATA_PACKAGE_NAME)
            it.remove(PREFS_USERDATA_PROFILE_ID_STR)
            it.remove(PREFS_USERDATA_PID)
            it.remove(PREFS_USERDATA_PACKAGE_ID)
            it.remove(PREFS_USERDATA_TIMEZONE)
            it.remove(PREFS_USERDATA_LOCATION_FULL)
            it.remove(PREFS_USERDATA_LAST_NAME)
            it.remove(PREFS_USERDATA_VERSION)
            it.remove(PREFS_USERDATA_API_VERSION)
            it.remove(PREFS_USERDATA_SUBSCRIBER_NAME)
            it.remove(PREFS_USERDATA_ACCOUNT_NUMBER)
            it.remove(PREFS_USERDATA_DEVICE_FIRMWARE)
            it.remove(PREFS_DEFAULT_PROFILE_ID)
            it.remove(PREFS_USERDATA_SCREEN_SAVER_TIME)
            it.remove(PREFS_USERDATA_SUBSCRIBER_PIN)
            it.remove(PREFS_USERDATA_SUBSCRIBER_ID)
            it.remove(PREFS_USERDATA_LOGO_URL)
            it.remove(PREFS_USERDATA_CHAT_SUBSCRIBE_KEY)
            it.remove(PREFS_USERDATA_CHAT_PUBLISH_KEY)
            // Once these are removed, the module readers fall back to their defaults: TV and TV
            // show read true (default 1) and movie reads false (default 0).
            it.remove(PREFS_FEATURES_AVAILABLE_MOVIE)
            it.remove(PREFS_FEATURES_AVAILABLE_TV)
            it.remove(PREFS_FEATURES_AVAILABLE_TV_SHOW)
            it.remove(PREFS_USERDATA_START_CHANNEL_ID)
            it.remove(PREFS_IS_GUEST_MODE_ACTIVE)
        }.apply()
    }

    /**
     * Writes the five device identity keys. getStoredLoginSystemData reads all five back, and
     * getStoredSettingsData reads the serial and MAC.
     */
    override fun saveLoginSystemData(loginStoreSystemData: LoginGetFromSystemDTO) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(DEVICE_GEN_SERIAL, loginStoreSystemData.serialNumber)
            it.putString(DEVICE_GEN_MACADDRESS, loginStoreSystemData.macAddress)
            it.putString(PREFS_SERIAL_NUMBER_TYPE, loginStoreSystemData.serialNumberType)
            it.putString(PREFS_DEVICE_MAC_ADDRESS_TYPE, loginStoreSystemData.macAddressType)
            it.putString(PREFS_VERSION_SERIAL_NUMBER_TYPE, loginStoreSystemData.versionSerialNumberType)
        }.apply()
    }

    /**
     * Arguments are positional, so their order must follow the LoginSendToRepositoryDTO
     * constructor. The 18th is always null whatever is stored, and the screen saver time falls
     * back to -1. Keys such as previous package, PIN, logo URL, subscriber ID, chat keys, guest
     * flag and start channel are not read here and have their own getters.
     */
    override fun getStoredLoginData(): LoginSendToRepositoryDTO {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).also { sp ->
            return LoginSendToRepositoryDTO(
                sp.getString(PREFS_USERDATA_TIMEZONE, null),
                sp.getString(PREFS_USERDATA_DEVICE_ISP, null),
                sp.getString(PREFS_USERDATA_DEVICE_IDENTIFIER, null),
                sp.getString(PREFS_USERDATA_API_VERSION, null),
                sp.getString(PREFS_USERDATA_DEVICE_FIRMWARE, null),
                sp.getString(PREFS_USERDATA_PACKAGE_NAME, null),
                sp.getString(PREFS_USERDATA_PID, null),
                sp.getString(PREFS_USERDATA_DEVICE_EXTERNAL_IP, null),
                sp.getString(PREFS_USERDATA_DEVICES, null),
                sp.getString(PREFS_USERDATA_ACCOUNT_NUMBER, null),
                sp.getString(PREFS_USERDATA_VERSION, null),
                sp.getString(PREFS_USERDATA_EXPIRATION_TIME_STR, null),
                sp.getString(PREFS_USERDATA_PROFILE_ID_STR, null),
                sp.getString(PREFS_USERDATA_PACKAGE_ID, null),
                sp.getString(PREFS_USERDATA_SUBSCRIBER_NAME, null),
                sp.getString(PREFS_USERDATA_DEVICE_MODEL, null),
                sp.getString(PREFS_USERDATA_LOCATION_FULL, null),
                null,
                sp.getString(PREFS_DEFAULT_PROFILE_ID, null),
                sp.getLong(PREFS_USERDATA_SCREEN_SAVER_TIME, -1),
                lastName = sp.getString(PREFS_USERDATA_LAST_NAME, null)
            )
        }
    }

    /**
     * Every field defaults to "", and the ?: "" also covers a null coming back from the platform
     * String? type, so the DTO never holds a null, even on a fresh install.
     */
    override fun getStoredLoginSystemData(): LoginGetFromSystemDTO {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).also { sp ->
            val dto = LoginGetFromSystemDTO(
                macAddress = sp.getString(DEVICE_GEN_MACADDRESS, "") ?: "",
                serialNumber = sp.getString(DEVICE_GEN_SERIAL, "") ?: "",
                macAddressType = sp.getString(PREFS_DEVICE_MAC_ADDRESS_TYPE, "") ?: "",
                serialNumberType = sp.getString(PREFS_SERIAL_NUMBER_TYPE, "") ?: "",
                versionSerialNumberType = sp.getString(PREFS_VERSION_SERIAL_NUMBER_TYPE, "") ?: ""
            )
            return dto
        }
    }


    /**
     * Defaults to false. Both setupFeaturesDataAllowed and saveIsLoginByQREnabled write this key,
     * and the later call wins.
     */
    fun getIsLoginByQREnabled(): Boolean {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_IS_LOGIN_BY_QR_ENABLED, false)
    }

    override fun saveIsLoginByQREnabled(isEnabled: Boolean) {
        // the flag is stored as given by the argument
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(PREFS_IS_LOGIN_BY_QR_ENABLED, isEnabled)
        }.apply()
    }

    /**
     * Written only by setupFeaturesDataAllowed. It is false when the dto or its field was null,
     * and also before that method first runs.
     */
    fun getIsLoginByPhoneEnabled(): Boolean {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_IS_LOGIN_BY_PHONE_ENABLED, false)
    }

    /**
     * Written only by setupFeaturesDataAllowed. A null dto or field also stores false.
     */
    fun getIsPartnersProgramEnabled(): Boolean {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_IS_PARTNER_PROGRAM_ENABLED, false)
    }

    /**
     * Reads 21 keys positionally into SettingsDataDTO, so their order must match its constructor.
     * It mixes login data with the device serial and MAC from saveLoginSystemData, and every
     * missing key gives null, unlike the "" defaults in getStoredLoginSystemData.
     */
    override fun getStoredSettingsData(): SettingsDataDTO {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).also { sp ->
            return SettingsDataDTO(
                sp.getString(PREFS_USERDATA_PROFILE_ID_STR, null),
                sp.getString(DEVICE_GEN_SERIAL, null),
                sp.getString(DEVICE_GEN_MACADDRESS, null),
                sp.getString(PREFS_USERDATA_DEVICE_IDENTIFIER, null),
                sp.getString(PREFS_USERDATA_DEVICE_MODEL, null),
                sp.getString(PREFS_USERDATA_DEVICE_EXTERNAL_IP, null),
                sp.getString(PREFS_USERDATA_DEVICE_ISP, null),
                sp.getString(PREFS_USERDATA_TIMEZONE, null),
                sp.getString(PREFS_USERDATA_API_VERSION, null),
                sp.getString(PREFS_USERDATA_EXPIRATION_TIME_STR, null),
                sp.getString(PREFS_USERDATA_ACCOUNT_NUMBER, null),
                sp.getString(PREFS_USERDATA_PACKAGE_NAME, null),
                sp.getString(PREFS_USERDATA_DEVICES, null),
                sp.getString(PREFS_USERDATA_LOCATION_FULL, null),
                sp.getString(PREFS_USERDATA_VERSION, null),
                sp.getString(PREFS_USERDATA_SUBSCRIBER_NAME, null),
                sp.getString(PREFS_USERDATA_DEVICE_FIRMWARE, null),
                sp.getString(PREFS_DEFAULT_PROFILE_ID, null),
                sp.getString(PREFS_DEFAULT_PROFILE_Name, null),
                sp.getString(PREFS_USERDATA_SUBSCRIBER_ID, null),
                sp.getString(PREFS_USERDATA_LAST_NAME, null)
            )
        }
    }

    /**
     * The name comes from the subscriber-name key, so it reflects saveChangedUsername until the
     * next saveLoginData. All five fields are null after clearLoginData.
     */
    override fun getChatUserData(): ChatUserData {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).also { sp ->
            return ChatUserData(
                pid = sp.getString(PREFS_USERDATA_PID, null),
                name = sp.getString(PREFS_USERDATA_SUBSCRIBER_NAME, null),
                subscriberId = sp.getString(PREFS_USERDATA_SUBSCRIBER_ID, null),
                publishKey = sp.getString(PREFS_USERDATA_CHAT_PUBLISH_KEY, null),
                subscribeKey = sp.getString(PREFS_USERDATA_CHAT_SUBSCRIBE_KEY, null)
            )
        }
    }

    /**
     * Stores the enum constant's name, so renaming an AppTheme constant makes previously stored
     * values no longer match it.
     */
    override fun saveAppTheme(appTheme: AppTheme) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_MAIN_FRAME_APP_THEME, appTheme.name)
        }.apply()
    }

    /**
     * Returns "" rather than null while no theme has been saved, so callers that map the string
     * back to AppTheme must handle the empty case.
     */
    fun getStoredAppTheme(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_MAIN_FRAME_APP_THEME, "")
    }

    override fun saveAppLanguage(lang: String) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_SETTINGS_DEFAULT_APP_LANGUAGE, lang)
        }.apply()
    }

    /**
     * Returns null until saveAppLanguage has run. clearLoginData does not remove this key.
     */
    fun getStoredLanguage(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_SETTINGS_DEFAULT_APP_LANGUAGE, null)
    }

    /**
     * Reads the packageId that saveLoginData stored, not the value savePackageID writes.
     */
    fun getPackageID(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_USERDATA_PACKAGE_ID, null)
    }

    /**
     * saveLoginData updates the current and previous package together, moving the old current name
     * into previous before writing the new one.
     */
    override fun getCurrentPackage(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_USERDATA_PACKAGE_NAME, null)
    }

    /**
     * Null before the second login, and null again after clearLoginData removes it.
     */
    override fun getPreviousPackage(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_USERDATA_PREVIOUS_PACKAGE_NAME, null)
    }

    /**
     * Both Facebook values are written by setSocialData and are null when it received a null dto.
     */
    override fun getFacebookClientToken(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_FACEBOOK_CLIENT_TOKEN, null)
    }

    override fun getFacebookAppId(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_FACEBOOK_APP_ID, null)
    }

    /**
     * isFirstAppLaunch defaults to true, so it reports true until this runs once. No method here
     * sets it back to true, and clearLoginData leaves it alone.
     */
    override fun discardFirstAppLaunch() {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(PREFS_FIRST_APP_LAUNCH_Name, false)
        }.apply()
    }

    /**
     * Returns 0 when the time has never been saved or after clearMaintenanceTime, so both cases
     * look alike to callers.
     */
    override fun getLastDbMoviesUpdateTime() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getLong(PREFS_LAST_DB_UPDATE_TIME, 0)

    override fun saveLastDbMoviesUpdateTime(time: Long) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putLong(PREFS_LAST_DB_UPDATE_TIME, time)
        }.apply()
    }

    /**
     * Also reset to 0 by clearMaintenanceTime.
     */
    override fun getLastDbTvshowUpdateTime() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getLong(PREFS_LAST_TVSHOW_DB_UPDATE_TIME, 0)

    override fun saveLastDbTvshowUpdateTime(time: Long) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putLong(PREFS_LAST_TVSHOW_DB_UPDATE_TIME, time)
        }.apply()
    }

    /**
     * clearMaintenanceTime does not reset this timestamp, so it stays at the last saved value or
     * at 0.
     */
    override fun getLastClearDrmTime() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getLong(PREFS_LAST_DRM_CLEAR_UPDATE_TIME, 0)

    override fun saveLastClearDrmTime(time: Long) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putLong(PREFS_LAST_DRM_CLEAR_UPDATE_TIME, time)
        }.apply()
    }

    /**
     * A null license removes the key, so getLastSavedLicense returns null afterwards.
     */
    override fun saveLastLicense(license: String?) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_PERSISTENT_LICENSE, license)
        }.apply()
    }

    override fun getLastSavedLicense() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_PERSISTENT_LICENSE, null)

    /**
     * The key's stored string differs from the constant's name, so anything reading this flag has
     * to go through the constant.
     */
    override fun saveAutoScrollEnabled(isEnabled: Boolean) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(PREFS_BANNERS_AUTOSCROLL_IS_ENABLE, isEnabled)
        }.apply()
    }

    /**
     * Returns 5 until saveAutoScrollIn stores a value. No unit is applied here.
     */
    fun getAutoScrollIn() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_BANNERS_AUTOSCROLL_IN, 5)

    override fun saveAutoScrollIn(autoScrollIn: Int) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putInt(PREFS_BANNERS_AUTOSCROLL_IN, autoScrollIn)
        }.apply()
    }

    /**
     * Read back by getLastSessionRefreshing, which returns 0 while unset. clearMaintenanceTime
     * leaves it alone.
     */
    override fun setLastSessionRefreshingTime(time: Long) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putLong(PREFS_LAST_SESSION_REFRESHING_TIME, time)
        }.apply()
    }

    /**
     * Returns 0 when unset or after clearMaintenanceTime.
     */
    override fun getTvContentLastUpdateTime() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getLong(PREFS_TV_CONTENT_LAST_UPDATE_TIME, 0)

    override fun saveTvContentLastUpdateTime(time: Long) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putLong(PREFS_TV_CONTENT_LAST_UPDATE_TIME, time)
        }.apply()
    }

    override fun isFirstAppLaunch() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_FIRST_APP_LAUNCH_Name, true)
    /**
     * isNeedNotificationPermissionAsk defaults to true, so this one-way switch is the only way it
     * becomes false. Nothing here restores it.
     */
    fun disableNotificationPermissionAsk() {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(PREFS_FIRST_APP_NOTIFICATION_ASK_Name, false)
        }.apply()
    }

    fun isNeedNotificationPermissionAsk() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_FIRST_APP_NOTIFICATION_ASK_Name, true)


    /**
     * setupFeaturesDataAllowed writes this value, and a null dto or URL removes it, so this
     * returns null.
     */
    fun getAnalyticsServiceUrl(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_ANALYTICS_SERVICE_URL, null)
    }

    /**
     * Each nullable Boolean from LoginNetResult becomes 1, 0 or -1 through
     * featureAvailabilityPrefsValue, and all twelve are written in one apply. The catch-up day
     * count is not among them, so getCatchupDaysCount keeps its own value.
     */
    override fun saveFeaturesAvailability(data: LoginNetResult) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putInt(PREFS_FEATURE_AVAILABLE_VOD, featureAvailabilityPrefsValue(data.isMoviesEnabled))
            it.putInt(PREFS_FEATURE_AVAILABLE_TVSHOW, featureAvailabilityPrefsValue(data.isTvshowEnabled))
            it.putInt(PREFS_FEATURE_AVAILABLE_TV, featureAvailabilityPrefsValue(data.isTvEnabled))
            it.putInt(PREFS_FEATURE_AVAILABLE_EPG, featureAvailabilityPrefsValue(data.isEpgEnabled))
            it.putInt(PREFS_FEATURE_AVAILABLE_TOA, featureAvailabilityPrefsValue(data.isToaActive))
            it.putInt(PREFS_FEATURE_AVAILABLE_LIVE_EVENTS, featureAvailabilityPrefsValue(data.isLiveEventEnabled))
            it.putInt(PREFS_FEATURE_AVAILABLE_LIVE_EVENTS_RECORDS, featureAvailabilityPrefsValue(data.iSLiveEventRecordsEnabled))
            it.putInt(PREFS_FEATURE_AVAILABLE_IN_APP_CREDENTIAL_CHANGE, featureAvailabilityPrefsValue(data.inAppCredentialsChangeEnabled))
            it.putInt(PREFS_FEATURE_AVAILABLE_CATCH_UP, featureAvailabilityPrefsValue(data.isCatchUpEnabled))
            it.putInt(PREFS_FEATURE_AVAILABLE_LIBRARY, featureAvailabilityPrefsValue(data.isLibraryEnabled))
            it.putInt(PREFS_FEATURE_AVAILABLE_CHAT, featureAvailabilityPrefsValue(data.isChatEnabled))
            it.putInt(PREFS_FEATURE_AVAILABLE_FEATURED, featureAvailabilityPrefsValue(data.isFeaturedCarouselEnabled))
        }.apply()
    }

    /**
     * Only exactly 1 counts as available. 0, -1 and any other int read as false, so "unknown" is
     * treated as off.
     */
    private fun featureAvailabilityFromSP(value: Int) = value == 1

    /**
     * Encodes true as 1, false as 0 and null as -1, which keeps "not reported" apart from
     * "disabled" in storage even though featureAvailabilityFromSP reads both as false.
     */
    private fun featureAvailabilityPrefsValue(value: Boolean?) = value?.let { if (it) 1 else 0 } ?: -1

    /**
     * The defaults differ per key. Before saveFeaturesAvailability first runs, only TV (default 1)
     * and catch-up (default 1) read true, and the other six read false.
     */
    override fun isMoviesAvailability() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_AVAILABLE_VOD, 0))
    override fun isTvshowAvailability() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_AVAILABLE_TVSHOW, 0))
    /**
     * Worked case: unset gives default 1, so true. Saved with isTvEnabled = null, it stores -1, so
     * false. Saved with true, it stores 1, so true.
     */
    override fun isTVAvailability() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_AVAILABLE_TV, 1))
    override fun isChatAvailability() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_AVAILABLE_CHAT, 0))
    override fun isEPGAvailability() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_AVAILABLE_EPG, 0))
    override fun isCatchUpAvailability() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_AVAILABLE_CATCH_UP, 1))
    override fun isLibraryAvailability() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_AVAILABLE_LIBRARY, 0))
    override fun isFeaturedEnabled() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_AVAILABLE_FEATURED, 0))

    /**
     * The plural PREFS_FEATURES_* keys are separate from the singular PREFS_FEATURE_* keys.
     * saveFeaturesOnModuleAvailables writes them, and clearLoginData removes them, which restores
     * the defaults TV 1, movie 0 and TV show 1.
     */
    override fun isTvFeaturesAvailability() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURES_AVAILABLE_TV, 1))
    override fun isMovieFeaturesAvailability() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURES_AVAILABLE_MOVIE, 0))
    override fun isTvShowFeaturesAvailability() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURES_AVAILABLE_TV_SHOW, 1))
    /**
     * Written by saveFeaturesAvailability from isToaActive. Defaults to 0, which means false.
     */
    fun isToaAvailable() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_AVAILABLE_TOA, 0))

    /**
     * The arguments are non-null, so these keys only ever hold 1 or 0 and never the -1 unknown
     * state.
     */
    override fun saveFeaturesOnModuleAvailables(isTvEnabled: Boolean, isTvShowEnabled: Boolean, isMovieEnabled: Boolean) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putInt(PREFS_FEATURES_AVAILABLE_TV, featureAvailabilityPrefsValue(isTvEnabled))
            it.putInt(PREFS_FEATURES_AVAILABLE_TV_SHOW, featureAvailabilityPrefsValue(isTvShowEnabled))
            it.putInt(PREFS_FEATURES_AVAILABLE_MOVIE, featureAvailabilityPrefsValue(isMovieEnabled))
        }.apply()
    }


    /**
     * These three are written by saveFeaturesAvailability and default to 0, so they read false
     * until a login result says otherwise.
     */
    fun isLiveEventsAvailability() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_AVAILABLE_LIVE_EVENTS, 0))
    fun isLiveEventsRecordsAvailability() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_AVAILABLE_LIVE_EVENTS_RECORDS, 0))
    fun isInAppCredentialChangeAvailable() = featureAvailabilityFromSP(applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_AVAILABLE_IN_APP_CREDENTIAL_CHANGE, 0))

    /**
     * Stored under PREFS_PIP_PLAYER_TYPE and read back by getIsPipInLiveMode, which defaults to
     * false.
     */
    override fun setIsPipInLiveMode(isLive: Boolean) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(PREFS_PIP_PLAYER_TYPE, isLive)
        }.apply()
    }

    /**
     * getIsPipMode and getPipActivityIsRunning each default to false and are paired with the
     * setter that follows them.
     */
    fun getIsPipMode() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_IS_PIP_MODE, false)
    override fun setIsPipMode(isPip: Boolean) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(PREFS_IS_PIP_MODE, isPip)
        }.apply()
    }

    fun getPipActivityIsRunning() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_IS_PIP_ACTIVITY_RUNNING, false)
    override fun setPipActivityIsRunning(isRunning: Boolean) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(PREFS_IS_PIP_ACTIVITY_RUNNING, isRunning)
        }.apply()
    }

    /**
     * A null dto removes both the app ID and the client token in one apply.
     */
    override fun setSocialData(dto: SocialLoginDto?) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_FACEBOOK_APP_ID, dto?.appId)
            it.putString(PREFS_FACEBOOK_CLIENT_TOKEN, dto?.clientToken)
        }.apply()
    }

    override fun getDefaultAudioLang() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_SETTINGS_DEFAULT_AUDIO, null)
    /**
     * Reading has a side effect here. When no track is stored, it writes "OFF" and returns "OFF",
     * so after the first call the key always exists. Passing null to setDefaultSubsTrack removes
     * it, and the next read stores "OFF" again.
     */
    override fun getDefaultSubsTrack() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_SETTINGS_DEFAULT_SUBS, null)?.let {
        it
    } ?: run {
        // Goes through setDefaultSubsTrack and apply, so the stored value is visible to the next
        // read at once.
        setDefaultSubsTrack("OFF")
        "OFF"
    }

    override fun getDefaultProfileId(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_DEFAULT_PROFILE_ID, null)
    }

    fun getDefaultProfileName(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_DEFAULT_PROFILE_Name, null)
    }


    /**
     * A null track removes the key. getDefaultSubsTrack then turns the missing value into "OFF".
     */
    override fun setDefaultSubsTrack(track: String?) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_SETTINGS_DEFAULT_SUBS, track)
        }.apply()
    }

    /**
     * A null language removes the key, so getDefaultAudioLang returns null. The separate
     * overridden flag is not changed here.
     */
    override fun setDefaultAudioLang(lang: String?) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_SETTINGS_DEFAULT_AUDIO, lang)
        }.apply()
    }

    fun getIsPipInLiveMode() = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_PIP_PLAYER_TYPE, false)

    /**
     * Keeps a single slot: each call replaces the last pair, whatever its key. Example: key "ch5"
     * and index "2" are stored as "ch5|2", and a null part is written as the text "null".
     */
    override fun saveLastSelectedAudioIndex(key: String?, index: String?) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_PLAYER_LAST_SELECTED_AUDIO_INDEX_OPT, "$key|$index")
        }.apply()
    }

    /**
     * Splits the stored pair on "|" and returns the second part only when the first part equals
     * key. With "ch5|2", key "ch5" gives "2" and "ch6" gives null. A null key never matches,
     * because "null" is not equal to null.
     */
    override fun getLastSelectedAudioIndex(key: String?): String? {
        val value = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_PLAYER_LAST_SELECTED_AUDIO_INDEX_OPT, null)
        val valueArr: List<String>? = value?.split("|")

        return valueArr?.let {
            // A key that contains "|" splits into more parts, so it[0] is only the text before the
            // first "|" and does not equal the whole key, and the result is null.
            if (it.size > 1 && it[0] == key) {
                it[1]
            } else {
                null
            }
        }
    }

    /**
     * Same single-slot "key|index" format as the audio version, in its own key, and logs each
     * save.
     */
    override fun saveLastSelectedSubIndex(key: String?, index: String?) {
        SPlog.d("Subt", " saveLastSelectedSubIndex ${key} ${index} ")
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_PLAYER_LAST_SELECTED_SUB_INDEX_OPT, "$key|$index")
        }.apply()
    }

    override fun getLastSelectedSubIndex(key: String?): String? {
        val value = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_PLAYER_LAST_SELECTED_SUB_INDEX_OPT, null)
        val valueArr: List<String>? = value?.split("|")

        SPlog.d("Subt", " getLastSelectedSubIndex ${valueArr?.get(0)} ${valueArr?.get(1)} ")

        // Same matching rule as getLastSelectedAudioIndex: the second part is returned only if the
        // first part equals key, and null otherwise.
        return valueArr?.let {
            if (it.size > 1 && it[0] == key) {
                it[1]
            } else {
                null
            }
        }
    }

    /**
     * Sets the three content timestamps to 0, which is also their unset default, so their getters
     * read as if nothing had been updated. DRM clear time and session refresh time are not
     * touched.
     */
    override fun clearMaintenanceTime() {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putLong(PREFS_LAST_DB_UPDATE_TIME, 0)
            it.putLong(PREFS_LAST_TVSHOW_DB_UPDATE_TIME, 0)
            it.putLong(PREFS_TV_CONTENT_LAST_UPDATE_TIME, 0)
        }.apply()
    }

    /**
     * Returns 7 while unset. No method in this class writes this key.
     */
    fun getCatchupDaysCount(): Int {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_FEATURE_CATCHUP_DAYS_COUNT, 7)
    }

    /**
     * Reads the subscriber PIN that saveLoginData stored. It is null after clearLoginData.
     */
    override fun getPinCode(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_USERDATA_SUBSCRIBER_PIN, null)
    }

    override fun getPlayerMuteOption(): Boolean {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(Player_Mute_Option, false)
    }

    override fun savePlayerMuteOption(isMuted: Boolean) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(Player_Mute_Option, isMuted)
        }.apply()
    }

    /**
     * Defaults to true, unlike most flags here, so background playback counts as on until
     * savePlayingInBgModeOption(false) is called.
     */
    fun getPlayingInBgModeOption(): Boolean {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(Player_Bg_Mode_Option, true)
    }

    override fun savePlayingInBgModeOption(isEnabled: Boolean) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(Player_Bg_Mode_Option, isEnabled)
        }.apply()
    }

    /**
     * Returns 0 until setLastSessionRefreshingTime has run.
     */
    override fun getLastSessionRefreshing(): Long {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getLong(PREFS_LAST_SESSION_REFRESHING_TIME, 0)
    }

    override fun getDiagnosticShowPlayerDebugViews(): Boolean {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(QA_DIAGNOSTIC_SHOW_PLAYER_DEBUG_VIEWS, false)
    }

    override fun saveDiagnosticShowPlayerDebugViews(show: Boolean) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also { editor ->
            editor.putBoolean(QA_DIAGNOSTIC_SHOW_PLAYER_DEBUG_VIEWS, show)
        }.apply()
    }

    /**
     * Returns 0 when unset. The int is stored as given by setTimeFormat, and its meaning is up to
     * the callers.
     */
    fun getTimeFormat(): Int {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_SETTINGS_DEFAULT_TIME_FORMAT, 0)
    }

    override fun setTimeFormat(format: Int) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putInt(PREFS_SETTINGS_DEFAULT_TIME_FORMAT, format)
        }.apply()
    }

    /**
     * Returns -1 until saveLatestTVChannel stores a channel. clearLoginData does not remove it.
     */
    override fun getLatestTVChannelId(): Int {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_TV_LATEST_TV_CHANNEL, -1)
    }

    /**
     * The first call stores 0 for this app's key and returns false; later calls return the stored
     * choice (1 is true). The key name is derived from the application ID, so different
     * application IDs keep separate entries.
     */
    override fun isDeviceDefaultPlayerUsedAndSetFirstValueIfNeeded(): Boolean {
        val sp = applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE)
        val prefsKey = applicationContext.packageName
        // Stored values are only ever 0 or 1, so the -1 default reliably marks that no choice has
        // been saved under the key MagicDevicesUtils.getSharedPrefNameForPlayerOption builds from
        // the package name.
        val enabled = sp.getInt(MagicDevicesUtils.getSharedPrefNameForPlayerOption(prefsKey), -1)
        if (enabled == -1) {
            // Stores 0 through apply and returns false directly instead of reading the value back.
            changeDevicePrefPlayerOption(false)
            return false
        }
        // Any stored value other than 1 gives false.
        return enabled == 1
    }

    /**
     * Builds the same key as the method above, so the two must keep deriving it from
     * applicationContext.packageName the same way.
     */
    override fun changeDevicePrefPlayerOption(use: Boolean) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            val prefsKey = applicationContext.packageName
            it.putInt(MagicDevicesUtils.getSharedPrefNameForPlayerOption(prefsKey), if (use) 1 else 0)
        }.apply()
    }

    override fun saveTvRewindTimeForPip(position: Long) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putLong(PREFS_PIP_LATEST_POSITION, position)
        }.apply()
    }

    /**
     * Returns 0 until saveTvRewindTimeForPip stores a position.
     */
    fun getTvRewindTimeForPip(): Long {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getLong(PREFS_PIP_LATEST_POSITION, 0)
    }

    override fun saveLatestTVChannel(channelId: Int) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putInt(PREFS_TV_LATEST_TV_CHANNEL, channelId)
        }.apply()
    }

    /**
     * Turns the JSON written by saveStatistic back into a collection. "[]" gives an empty
     * collection and a missing key gives null. Text that is not valid JSON makes Gson throw a
     * JsonSyntaxException here.
     */
    override fun getOldSessionStatisticData(): Collection<Stat>? {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).also {
            val statStr = it.getString(PREFS_STATISTIC_SESSION_SNAPSHOT, null)
            if (statStr != null) {
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Stat objects rather than untyped maps.
                val type = object : TypeToken<Collection<Stat>>() {}.type
                return gson.fromJson(statStr, type) as Collection<Stat>
            }
            return null
        }
    }

    /**
     * Returns 0 until savePlayMarketState stores a state. The ints are stored as callers pass
     * them.
     */
    fun getAppVersionOnPlayMarket(): Int {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(PREFS_IS_ON_PLAY_MARKET, 0)
    }

    /**
     * -1 means no screen saver time, both when the key is unset and when saveLoginData received
     * null.
     */
    fun getScreenSaverTime(): Long {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getLong(PREFS_USERDATA_SCREEN_SAVER_TIME, -1)
    }

    fun saveTrueIdToken(token: String?) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_TRUE_ID_TOKEN, token)
        }.apply()
    }

    /**
     * Returns "" rather than null when no token is stored, including after clearTrueIdToken.
     */
    fun getTrueIdToken(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_TRUE_ID_TOKEN, "")
    }

    /**
     * Overwrites the same subscriber-name key read by getStoredLoginData, getStoredSettingsData
     * and getChatUserData. The next saveLoginData replaces it again.
     */
    override fun saveChangedUsername(username: String) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putString(PREFS_USERDATA_SUBSCRIBER_NAME, username)
        }.apply()
    }

    fun savePlayMarketState(state: Int) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putInt(PREFS_IS_ON_PLAY_MARKET, state)
        }.apply()
    }

    /**
     * Returns the providerId from saveLoginData, not the value savePid stores.
     */
    fun getUserDataPid(): String? {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(PREFS_USERDATA_PID, null)
    }

    /**
     * Reads the active guest-mode key written by saveLoginData, which is separate from the
     * guest-mode-available flag.
     */
    fun isGuestMode(): Boolean {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_IS_GUEST_MODE_ACTIVE, false)
    }

    fun saveDefaultThemeChecked(isChecked: Boolean) {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(PREFS_DEFAULT_THEME_CHECKED, isChecked)
        }.apply()
    }

    fun isDefaultThemeChecked(): Boolean {
        // The default depends on the platform: true on API levels above P (29 and up) and false on
        // P and below, until saveDefaultThemeChecked stores a choice.
        val defaultVal = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_DEFAULT_THEME_CHECKED, defaultVal)
    }

    /**
     * A one-way flag: nothing in this class sets it back to false, and clearLoginData does not
     * remove it.
     */
    fun setDefaultAudioLangOverrided() {
        applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit().also {
            it.putBoolean(PREFS_SETTINGS_DEFAULT_AUDIO_OVERRIDED, true)
        }.apply()
    }

    fun isDefaultAudioLangOverrided(): Boolean {
        return applicationContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getBoolean(PREFS_SETTINGS_DEFAULT_AUDIO_OVERRIDED, false)
    }

    /**
     * The key names live here. Changing a string value leaves data already stored under the old
     * string unreachable. The constants without private are visible outside this class.
     */
    companion object {

        /**
         * All methods use this single file name with MODE_PRIVATE, so every key above shares one
         * namespace and must stay unique.
         */
        private const val SHARED_PREF = "Shared_Pref"

        private const val PREFS_USERDATA_DEVICE_EXTERNAL_IP = "PREFS_USERDATA_DEVICE_EXTERNAL_IP"
        private const val PREFS_USERDATA_EXPIRATION_TIME_STR = "PREFS_USERDATA_EXPIRATION_TIME_STR"
        private const val PREFS_USERDATA_DEVICES = "PREFS_USERDATA_DEVICES"
        private const val PREFS_USERDATA_DEVICE_ISP = "PREFS_USERDATA_DEVICE_ISP"
        private const val PREFS_USERDATA_DEVICE_MODEL = "PREFS_USERDATA_DEVICE_MODEL"
        private const val PREFS_USERDATA_DEVICE_IDENTIFIER = "PREFS_USERDATA_DEVICE_IDENTIFIER"
        private const val PREFS_USERDATA_PREVIOUS_PACKAGE_NAME = "PREFS_USERDATA_PREVIOUS_PACKAGE_NAME"
        private const val PREFS_USERDATA_PACKAGE_NAME = "PREFS_USERDATA_PACKAGE_NAME"
        private const val PREFS_USERDATA_PROFILE_ID_STR = "PREFS_USERDATA_PROFILE_ID_STR"
        private const val PREFS_USERDATA_PID = "PREFS_USERDATA_PID"
        private const val PREFS_USERDATA_PACKAGE_ID = "PREFS_USERDATA_PACKAGE_ID"
        private const val PREFS_USERDATA_TIMEZONE = "PREFS_USERDATA_TIMEZONE"
        private const val PREFS_USERDATA_LOCATION_FULL = "PREFS_USERDATA_LOCATION_FULL"
        private const val PREFS_USERDATA_LAST_NAME = "PREFS_USERDATA_LAST_NAME"
        private const val PREFS_USERDATA_VERSION = "PREFS_USERDATA_VERSION"
        private const val PREFS_USERDATA_API_VERSION = "PREFS_USERDATA_API_VERSION"
        private const val PREFS_USERDATA_SUBSCRIBER_NAME = "PREFS_USERDATA_SUBSCRIBER_NAME"
        private const val PREFS_USERDATA_ACCOUNT_NUMBER = "PREFS_USERDATA_ACCOUNT_NUMBER"
        private const val PREFS_USERDATA_DEVICE_FIRMWARE = "PREFS_USERDATA_DEVICE_FIRMWARE"

        private const val PREFS_DEFAULT_PROFILE_ID = "PREFS_DEFAULT_PROFILE_ID"
        private const val PREFS_DEFAULT_PROFILE_Name = "PREFS_DEFAULT_PROFILE_Name"
        private const val PREFS_USERDATA_SCREEN_SAVER_TIME = "PREFS_USERDATA_SCREEN_SAVER_TIME"
        private const val PREFS_USERDATA_SUBSCRIBER_PIN = "PREFS_USERDATA_SUBSCRIBER_PIN"
        private const val PREFS_USERDATA_SUBSCRIBER_ID = "PREFS_USERDATA_SUBSCRIBER_ID"
        private const val PREFS_USERDATA_LOGO_URL = "PREFS_USERDATA_LOGO_URL"
        private const val PREFS_USERDATA_CHAT_SUBSCRIBE_KEY = "PREFS_USERDATA_CHAT_SUBSCRIBE_KEY"
        private const val PREFS_USERDATA_CHAT_PUBLISH_KEY = "PREFS_USERDATA_CHAT_PUBLISH_KEY"
        private const val PREFS_TV_LATEST_TV_CHANNEL = "PREFS_TV_LATEST_TV_CHANNEL"

        private const val PREFS_SERIAL_NUMBER_TYPE = "PREFS_SERIAL_NUMBER_TYPE"
        /**
         * These two values follow a different naming style from their constant names, so the
         * stored key is the string value, not the identifier.
         */
        private const val DEVICE_GEN_SERIAL = "Device_Gen_Serial"
        private const val PREFS_DEVICE_MAC_ADDRESS_TYPE = "PREFS_DEVICE_MAC_ADDRESS_TYPE"
        private const val DEVICE_GEN_MACADDRESS = "Device_Gen_MacAddress"
        private const val PREFS_VERSION_SERIAL_NUMBER_TYPE = "PREFS_VERSION_SERIAL_NUMBER_TYPE"

        private const val PREFS_MAIN_FRAME_APP_THEME = "PREFS_MAIN_FRAME_APP_THEME"

        private const val PREFS_REGISTER_AVAILABLE = "PREFS_REGISTER_AVAILABLE"
        private const val PREFS_RESET_PASSWORD_AVAILABLE = "PREFS_RESET_PASSWORD_AVAILABLE"
        /**
         * Public, unlike the other login-option keys, and removed by clearPid together with them.
         */
        const val PREFS_FACEBOOK_LOGIN_AVAILABLE = "PREFS_FACEBOOK_LOGIN_AVAILABLE"

        private const val PREFS_IS_LOGIN_BY_QR_ENABLED = "PREFS_IS_LOGIN_BY_QR_ENABLED"
        private const val PREFS_IS_LOGIN_BY_PHONE_ENABLED = "PREFS_IS_LOGIN_BY_PHONE_ENABLED"
        private const val PREFS_IS_PARTNER_PROGRAM_ENABLED = "PREFS_IS_PARTNER_PROGRAM_ENABLED"
        private const val PREFS_FACEBOOK_APP_ID = "PREFS_FACEBOOK_APP_ID"
        private const val PREFS_FACEBOOK_CLIENT_TOKEN = "PREFS_FACEBOOK_CLIENT_TOKEN"
        private const val PREFS_IS_GUEST_MODE_AVAILABLE = "PREFS_IS_GUEST_MODE_AVAILABLE"
        private const val PREFS_COUNTRY_ISO = "PREFS_COUNTRY_ISO"

        private const val QA_DIAGNOSTIC_SHOW_PLAYER_DEBUG_VIEWS = "QA_DIAGNOSTIC_SHOW_PLAYER_DEBUG_VIEWS"
        private const val PREFS_DEFAULT_THEME_CHECKED = "PREFS_DEFAULT_THEME_CHECKED"
        private const val PREFS_SETTINGS_DEFAULT_AUDIO_OVERRIDED = "PREFS_SETTINGS_DEFAULT_AUDIO_OVERRIDED"

        /**
         * The stored string differs from the constant's name, so searching stored data by the
         * constant's name will not find it.
         */
        private const val PREFS_BANNERS_AUTOSCROLL_IS_ENABLE = "PREFS_BANNERS_AUTOSCROLL_ENABLE"
        private const val PREFS_BANNERS_AUTOSCROLL_IN = "PREFS_BANNERS_AUTOSCROLL_IN"
        private const val PREFS_FIRST_APP_LAUNCH_Name = "PREFS_FIRST_APP_LAUNCH_Name"
        private const val PREFS_FIRST_APP_NOTIFICATION_ASK_Name = "PREFS_FIRST_APP_NOTIFICATION_ASK_Name"
        private const val PREFS_ANALYTICS_SERVICE_URL = "PREFS_ANALYTICS_SERVICE_URL"
        private const val PREFS_DEVICE_LATEST_SUCCES_PID = "PREFS_DEVICE_LATEST_SUCCES_PID"
        private const val PREFS_DEVICE_LATEST_SUCCES_PACKAGE_ID = "PREFS_DEVICE_LATEST_SUCCES_PACKAGE_ID"
        private const val PREFS_CAMERA_PREVIEW_SIZE = "PREFS_CAMERA_PREVIEW_SIZE"
        private const val PREFS_CAMERA_PICTURE_SIZE = "PREFS_CAMERA_PICTURE_SIZE"

        /**
         * The plural FEATURES keys (module switches) and the singular FEATURE keys (login result
         * flags) are different entries with different defaults.
         */
        private const val PREFS_FEATURES_AVAILABLE_TV_SHOW = "PREFS_FEATURES_AVAILABLE_TV_SHOW"
        private const val PREFS_FEATURES_AVAILABLE_MOVIE = "PREFS_FEATURES_AVAILABLE_MOVIE"
        private const val PREFS_FEATURES_AVAILABLE_TV = "PREFS_FEATURES_AVAILABLE_TV"
        private const val PREFS_FEATURE_AVAILABLE_VOD = "PREFS_FEATURE_AVAILABLE_VOD"
        private const val PREFS_FEATURE_AVAILABLE_TVSHOW = "PREFS_FEATURE_AVAILABLE_TVSHOW"
        private const val PREFS_FEATURE_AVAILABLE_FEATURED = "PREFS_FEATURE_AVAILABLE_FEATURED"
        private const val PREFS_FEATURE_AVAILABLE_TV = "PREFS_FEATURE_AVAILABLE_TV"
        private const val PREFS_FEATURE_AVAILABLE_EPG = "PREFS_FEATURE_AVAILABLE_EPG"
        private const val PREFS_FEATURE_AVAILABLE_CATCH_UP = "PREFS_FEATURE_AVAILABLE_CATCH_UP"
        private const val PREFS_FEATURE_AVAILABLE_LIBRARY = "PREFS_FEATURE_AVAILABLE_LIBRARY"
        private const val PREFS_FEATURE_AVAILABLE_CHAT = "PREFS_FEATURE_AVAILABLE_CHAT"
        private const val PREFS_FEATURE_AVAILABLE_TOA = "PREFS_FEATURE_AVAILABLE_TOA"
        private const val PREFS_FEATURE_CATCHUP_DAYS_COUNT = "PREFS_FEATURE_CATCHUP_DAYS_COUNT"//catch-up days
        private const val PREFS_FEATURE_AVAILABLE_LIVE_EVENTS = "PREFS_FEATURE_AVAILABLE_LIVE_EVENTS"
        private const val PREFS_FEATURE_AVAILABLE_LIVE_EVENTS_RECORDS = "PREFS_FEATURE_AVAILABLE_LIVE_EVENTS_RECORDS"
        private const val PREFS_FEATURE_AVAILABLE_IN_APP_CREDENTIAL_CHANGE = "PREFS_FEATURE_AVAILABLE_IN_APP_CREDENTIAL_CHANGE"

        private const val PREFS_PLAYER_LAST_SELECTED_SUB_INDEX_OPT = "PREFS_PLAYER_LAST_SELECTED_SUB_INDEX_OPT"
        private const val PREFS_PLAYER_LAST_SELECTED_AUDIO_INDEX_OPT = "PREFS_PLAYER_LAST_SELECTED_AUDIO_INDEX_OPT"
        private const val PREFS_LAST_DRM_CLEAR_UPDATE_TIME = "PREFS_LAST_DRM_CLEAR_UPDATE_TIME"
        private const val PREFS_PERSISTENT_LICENSE = "PREFS_PERSISTENT_LICENSE"
        private const val PREFS_LAST_SESSION_REFRESHING_TIME = "PREFS_LAST_SESSION_REFRESHING_TIME"
        /**
         * These three timestamps are public and are the ones clearMaintenanceTime resets to 0.
         */
        const val PREFS_LAST_DB_UPDATE_TIME = "PREFS_LAST_DB_UPDATE_TIME"
        const val PREFS_LAST_TVSHOW_DB_UPDATE_TIME = "PREFS_LAST_TVSHOW_DB_UPDATE_TIME"
        const val PREFS_TV_CONTENT_LAST_UPDATE_TIME = "PREFS_TV_CONTENT_LAST_UPDATE_TIME"

        private const val PREFS_PIP_PLAYER_TYPE = "PREFS_PIP_PLAYER_TYPE"
        private const val PREFS_IS_PIP_MODE = "PREFS_IS_PIP_MODE"
        private const val PREFS_PIP_LATEST_POSITION = "PREFS_PIP_LATEST_POSITION"
        private const val PREFS_STATISTIC_SESSION_SNAPSHOT = "PREFS_STATISTIC_SESSION_SNAPSHOT"
        private const val PREFS_IS_PIP_ACTIVITY_RUNNING = "PREFS_IS_PIP_ACTIVITY_RUNNING"

        private const val PREFS_IS_ON_PLAY_MARKET = "PREFS_IS_ON_PLAY_MARKET"

        private const val PREFS_SETTINGS_DEFAULT_SUBS = "PREFS_SETTINGS_DEFAULT_SUBS"
        private const val PREFS_SETTINGS_DEFAULT_AUDIO = "PREFS_SETTINGS_DEFAULT_AUDIO"

        /**
         * Holds the start channel as a string, not an int, so getStartChannelId parses it.
         */
        const val PREFS_USERDATA_START_CHANNEL_ID = "PREFS_USERDATA_START_CHANNEL_ID"

        const val PREFS_BARCODE_MINIMUM_WIDTH = "PREFS_BARCODE_MINIMUM_WIDTH"
        const val PREFS_BARCODE_ENABLE_SIZE_CHECK = "PREFS_BARCODE_ENABLE_SIZE_CHECK"

        const val PREFS_SETTINGS_DEFAULT_APP_LANGUAGE = "PREFS_SETTINGS_DEFAULT_APP_LANGUAGE"
        const val PREFS_SETTINGS_DEFAULT_TIME_FORMAT = "PREFS_SETTINGS_DEFAULT_TIME_FORMAT"

        private const val Player_Mute_Option = "Player_Mute_Option"
        private const val Player_Bg_Mode_Option = "Player_Bg_Mode_Option"

        /**
         * Written by saveLoginData and removed by clearLoginData, unlike
         * PREFS_IS_GUEST_MODE_AVAILABLE, which clearPid removes.
         */
        private const val PREFS_IS_GUEST_MODE_ACTIVE = "PREFS_IS_GUEST_MODE_ACTIVE"
        const val PREFS_TRUE_ID_TOKEN = "PREFS_TRUE_ID_TOKEN"
    }
}

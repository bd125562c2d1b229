/*
 * Writes device, user and navigation details into Firebase Crashlytics as custom keys and log
 * lines, so crash reports carry the app's recent state. The top-level event methods all go through
 * the nested CrashLoggerUtils wrapper around FirebaseCrashlytics.getInstance(). Each key is stored
 * under its enum constant's name, so a later write to the same key replaces the earlier value.
 * shuffleQaString turns a value into a string based on encryptMD5 for use in reports.
 */
package com.tordanor.android.base_core.qa

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.UtilsEncryptKt.encryptMD5

object QAUtils {

    private const val PREF_KEY_QA_UTIL_SERVER_URLS = "PREF_KEY_QA_UTIL_SERVER_URLS"

    class TordanorNULLAndroidIdThrowable(message: String) : Throwable(message)

    enum class CrashlyticsCustomKeys {
        MAC,
        MAC_TYPE,
        HW_SERIAL,
        SERIAL_TYPE,
        VERSION_SERIAL_TYPE,
        HARD_WARE,
        IS_TOUCH_SCREEN_CONFIGURATION,
        TOUCH_SCREEN_CONFIGURATION,

        IS_D_PAD_METHOD_NAVIGATION_CONFIGURATION,
        NAVIGATION_METHOD_CONFIGURATION,

        IS_DEVICE_TVBOX,
        MAGIC_DEVICES_VERSION,
        EXTENDED_VERSION_NAME,
        DEVICE_ISSUES,
        REDIRECT_SESSION_HISTORY,
        USER_DATA,
        LATEST_SCREEN,
        LATEST_CONNECTION_TYPE,
        DRM_ENGINES,

        MAINTENANCE,
    }

    /**
     * The five identity strings and the DRM list are always written. The four optional values are
     * written only when non-null, so a null leaves any earlier value for that key in place.
     */
    fun addHWDataToKey(hardware: String? = null,
                       navigationMethodConfiguration: String? = null,
                       isDeviceTvbox: Boolean? = null,
                       magicDevicesVersion: String? = null,
                       mac: String,
                       serial: String,
                       macAddressType: String,
                       serialNumberType: String,
                       versionSerialNumberType: String,
                       drmEngines: String) {
        CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.MAC, mac)
        CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.MAC_TYPE, macAddressType)
        CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.HW_SERIAL, serial)
        CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.SERIAL_TYPE, serialNumberType)
        CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.VERSION_SERIAL_TYPE, versionSerialNumberType)
        hardware?.let { CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.HARD_WARE, it) }
        navigationMethodConfiguration?.let { CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.NAVIGATION_METHOD_CONFIGURATION, it) }
        isDeviceTvbox?.let { CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.IS_DEVICE_TVBOX, it.toString()) }
        magicDevicesVersion?.let {
            CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.MAGIC_DEVICES_VERSION, it)
        }
        CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.DRM_ENGINES, drmEngines)
    }

    fun addUserData(userData: String) {
        CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.USER_DATA, userData)
    }

    /**
     * The connection type is both added to the log trail and kept as the latest value under its
     * key.
     */
    fun onConnectionChange(connectionType: String) {
        CrashLoggerUtils.log(connectionType)
        CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.LATEST_CONNECTION_TYPE, connectionType)
    }

    fun onMaintenanceAction(action: String) {
        SPlog.d("Maintenance", action)
        CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.MAINTENANCE, action)
        // Log entries start with a space and a newline, so each event begins on its own line in
        // the log.
        CrashLoggerUtils.log(" \nMaintenance: $action")
    }

    fun onNewMediaUrl(mediaUrl: String) {
        CrashLoggerUtils.log(" \nnew mediaUrl> $mediaUrl")
    }

    fun onNewScreen(screenName: String) {
        CrashLoggerUtils.setStringForKey(CrashlyticsCustomKeys.LATEST_SCREEN, screenName)
        CrashLoggerUtils.log(" \nnew screen-> $screenName")
    }

    fun onUrlWasChanged(url: String) {
        CrashLoggerUtils.log(" \nnew url-> $url")
    }

    /**
     * Thin wrappers over the Crashlytics singleton. sendNonFatalThrowable and log(Throwable) both
     * record the throwable as a non-fatal exception.
     */
    object CrashLoggerUtils {

        fun sendNonFatalThrowable(throwable: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        fun log(log: String) {
            FirebaseCrashlytics.getInstance().log(log)
        }

        fun log(throwable: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        fun setStringForKey(key: QAUtils.CrashlyticsCustomKeys, value: String) {
            FirebaseCrashlytics.getInstance().setCustomKey(key.name, value)
        }
    }

    /**
     * A null input gives the literal string "null". For inputs longer than five characters, the
     * first four characters of the encryptMD5 result are dropped. For example, a six-character
     * value gives the hash minus its first four characters, while a five-character value keeps the
     * full hash.
     */
    fun shuffleQaString(data: String?): String {
        return data?.let {
            val dataMd5 = encryptMD5(data)
            if (data.length > 5) dataMd5.drop(4) else dataMd5
        } ?: "null"
    }
}

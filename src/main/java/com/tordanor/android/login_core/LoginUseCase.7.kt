/*
 * Logs a device in against the backend, then stores the returned account data and sets up
 * analytics and feature flags. The single method first loads serial and MAC from shared
 * preferences, refreshing them from the login system provider when either is blank. On mobile it
 * turns them into a seven-digit time-based code. It then sends a QR, phone or credential login.
 * Only a successful response is copied into the stored login data, which is then used to configure
 * Firebase, Youbora and FeatureChecker.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.FeatureChecker
import com.tordanor.android.base_core.MagicDevicesUtils
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.login.entity.LoginByPhoneData
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.utils.firebase.FirebaseAnalyticsManager
import com.tordanor.android.base_core.utils.youbora.YouboraConfigManager
import com.tordanor.android.login_core.entity.LoginNetResult
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl

import java.util.Locale

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils
import org.apache.commons.codec.digest.HmacUtils
import org.apache.commons.lang3.Conversion

/**
 * Ties together the repository's network API and shared preferences, the two system providers, and
 * LoginModel, which supplies device type labels, the last QR identifier and a log key.
 */
class LoginUseCase(val repository: LoginRepositoryImpl,
                   val loginSystemProvider: LoginSystemProvider,
                   val coreSystemProvider: SystemProvider,
                   val loginModel: LoginModel) : BaseUseCase {

    /**
     * Returns the network result unchanged on failure. On success, stored data is updated first
     * and the same result object is returned, possibly with isLibraryEnabled filled in.
     */
    suspend fun doLogin(pid: String,
                        subscriberName: String,
                        subscriberPin: String,
                        accountNumber: String,
                        deviceType: String,
                        servers: String,
                        isGuestMode: Boolean,
                        isQrLogin: Boolean,
                        isPhoneLogin: Boolean,
                        phoneLoginData: LoginByPhoneData?,
                        emailOrPhoneNumberUserName: String): DataResult<LoginNetResult> {

        var loginData = repository.loginSharedPrefDataSource.sharedPreferencesGet.getStoredLoginData()
        var loginSystemData = repository.loginSharedPrefDataSource.sharedPreferencesGet.getStoredLoginSystemData()
        var serial = loginSystemData.serialNumber
        var macAddress = loginSystemData.macAddress

        // On this device model, a first login with nothing stored wipes any leftovers and blanks
        // serial and MAC, so the next block fetches fresh ones.
        if (loginData.isEmpty() && MagicDevicesUtils.isTordanorDM21M_003A()) {
            repository.clearLoginStoredData()
            serial = ""
            macAddress = ""
        }

        if (serial.isEmpty() || macAddress.isEmpty()) {
            loginSystemData = loginSystemProvider.getLoginSystemData()
            serial = loginSystemData.serialNumber
            macAddress = loginSystemData.macAddress
            // Saving the fetched values lets later logins reuse them instead of asking the
            // provider again.
            repository.loginSharedPrefDataSource.sharedPreferencesGet.saveLoginSystemData(loginSystemData)
        }

        var calculatedHash: String? = null

        val deviceModel: String
        // TV boxes send no device hash; calculatedHash stays null for them.
        if (coreSystemProvider.isDeviceTVBox()) {
            deviceModel = loginModel.deviceTypeStb
        } else {
            deviceModel = loginModel.deviceTypeMobile
            // Time-based code from serial and MAC: chained HMAC-SHA1 over 30-second steps, six digits plus a Luhn check digit
            val serialUpper = serial.uppercase(Locale.ROOT)
            val macUpper = macAddress.uppercase(Locale.ROOT)
            val timeSeconds = System.currentTimeMillis() / 1000L
            val seed = StringBuilder(serialUpper)
            seed.append(macUpper)
            // Doubling repeats the whole seed: 8 chars become 16, then 32. A 4-char serial plus a
            // 17-char MAC (21) needs no doubling.
            while (seed.length < 20) {
                seed.append(seed)
            }
            // The HMAC key is the 40-char lowercase hex of the seed's SHA-1.
            val key = String(Hex.encodeHex(DigestUtils.sha1(seed.toString())))
            // The counter is 16 zero-padded hex digits of the 30-second step, shifted 3 seconds
            // early: t=57 gives 60/30=2, "0000000000000002", and t=27 already gives step 1.
            val counter = String.format("%1\$016x", (timeSeconds + 3L) / 30L)
            var hmac = String(Hex.encodeHex(HmacUtils.hmacSha1(key, counter)))
            // The last hex digit of the 40-char HMAC (0 to 15) sets 1 to 16 extra rounds, each
            // rehashing the previous hex string.
            val rounds = Conversion.hexDigitToInt(hmac[39]) + 1
            for (round in 0 until rounds) {
                hmac = String(Hex.encodeHex(HmacUtils.hmacSha1(key, hmac)))
            }
            // The offset is twice the last hex digit, 0 to 30, so the 8-char slice ends at index
            // 38 at most; for 'a' it starts at 20.
            val offset = Conversion.hexDigitToInt(hmac[39]) shl 1
            // Eight hex digits fit in a Long; taking them mod 1000000 gives 0 to 999999, padded to
            // six digits below.
            var code = (hmac.substring(offset, offset + 8).toLong(16) % 1000000).toInt()
            val codeText = String.format(Locale.ROOT, "%1\$06d", code)
            var checksum = 0
            // Luhn sum from the lowest digit, doubling even positions: 123456 gives
            // 3+5+8+3+4+1=24.
            for (position in 0 until 6) {
                var digit = code % 10
                if (position % 2 == 0) {
                    digit = digit shl 1
                    if (digit > 9) {
                        digit -= 9
                    }
                }
                checksum += digit
                code /= 10
            }
            // The check digit makes the sum a multiple of ten: (100-24)%10=6, so 123456 becomes
            // "1234566".
            calculatedHash = codeText + (100 - checksum) % 10
        }

        QAUtils.addUserData("${loginData}pid $pid\ndeviceModel $deviceModel")

        // QR login takes precedence, then phone login only when phoneLoginData is present,
        // otherwise the credential login with the hash.
        val loginDataResult = when {
            isQrLogin -> {
                repository.netDataSource.api.startQRScanningAwaiting(AppConfigProvider.getConfig().getPlatform(), loginModel.lastQrIdentifier!!)
            }
            isPhoneLogin && phoneLoginData != null -> {
                // Phone login takes serial and MAC from AppConfigProvider, not from the values
                // resolved above.
                repository.netDataSource.api.loginViaPhoneNumber(AppConfigProvider.getConfig().getPlatform(), phoneLoginData.id, phoneLoginData.smsCode, AppConfigProvider.getConfig().getSerial(), AppConfigProvider.getConfig().getMacAddress())
            }
            else -> {
                repository.netDataSource.api.login(macAddress, serial, pid, subscriberName, subscriberPin, accountNumber, loginSystemProvider.getDeviceModel(), deviceType, calculatedHash, deviceModel, servers, isGuestMode, emailOrPhoneNumberUserName)
            }
        }

        // Only a warning is logged for this stored version type; login continues.
        if (loginSystemData.versionSerialNumberType == "1.3  hardwareInfo or simple serial Number (for launchers versions) to encryptMD5 or RandomGenerate") SPlog.w(loginModel.logKeySerialWarning, "User has old serial number algorithm")

        // Nothing is stored or configured on failure.
        if (loginDataResult.requestStatus != RequestStatus.SUCCESS) {
            return loginDataResult
        }

        // The chat keys are fetched only after a successful login; if their data is null, both
        // chat keys are stored as null.
        val chatKeySetResult = repository.netDataSource.api.getChatKeySet()

        // The server fields overwrite the previously stored object, so fields not listed here keep
        // their stored values.
        var loginDataFromResult = ((loginDataResult.data) as LoginNetResult?)?.loginData ?: throw Exception("NO LOGIN DATA!!!")
        loginData.accountNumber = loginDataFromResult.accountNumber
        loginData.apiVersion = loginDataFromResult.apiVersion
        loginData.deviceExternalIP = loginDataFromResult.deviceExternalIP
        loginData.deviceFirmware = loginDataFromResult.deviceFirmware
        loginData.deviceISP = loginDataFromResult.deviceISP
        loginData.deviceIdentifier = loginDataFromResult.deviceIdentifier
        loginData.deviceModel = loginDataFromResult.deviceModel
        loginData.expirationTime = loginDataFromResult.expirationTime
        loginData.devices = loginDataFromResult.devices
        loginData.location = loginDataFromResult.location
        loginData.packageName = loginDataFromResult.packageName
        loginData.profileId = loginDataFromResult.profileId
        loginData.providerId = loginDataFromResult.providerId
        loginData.packageId = loginDataFromResult.packageId
        loginData.subscriberName = loginDataFromResult.subscriberName
        loginData.timezone = loginDataFromResult.timezone
        loginData.version = loginDataFromResult.version
        loginData.subscriberPin = loginDataFromResult.subscriberPin
        loginData.screenSaverTime = loginDataFromResult.screenSaverTime
        loginData.logoUrl = loginDataFromResult.logoUrl
        loginData.subscriberId = loginDataFromResult.subscriberId
        loginData.lastName = loginDataFromResult.lastName
        loginData.startChannelId = loginDataFromResult.startChannelId
        // isGuestMode comes from the caller, not from the response.
        loginData.chatPublishKey = chatKeySetResult.data?.publishKey
        loginData.chatSubscribeKey = chatKeySetResult.data?.subscriberKey
        loginData.isGuestMode = isGuestMode

        repository.loginSharedPrefDataSource.sharedPreferencesGet.saveLoginData(loginData)
        // The saved pid is the server's providerId, not the pid argument.
        repository.loginSharedPrefDataSource.sharedPreferencesGet.savePid(loginDataFromResult.providerId)
        FirebaseAnalyticsManager.setUserProperty(loginDataFromResult.providerId, loginDataFromResult.accountNumber, loginDataFromResult.profileId)

        coreSystemProvider.updateNPAWState()
        // The shared Youbora options are mutated with account and device data, then assigned back.
        val youboraOption = YouboraConfigManager.youboraOption.apply {
            setParseCdnNode(AppConfigProvider.getConfig().isParseCdnNode())
            setParseManifest(AppConfigProvider.getConfig().isParseManifest())
            userAnonymousId = loginDataFromResult!!.profileId
            networkIP = loginDataFromResult!!.deviceExternalIP
            username = loginDataFromResult!!.subscriberName
            networkIsp = loginDataFromResult!!.deviceISP
            contentPackage = loginDataFromResult!!.packageName
            this.deviceModel = loginDataFromResult!!.deviceModel
            deviceId = loginDataFromResult!!.deviceIdentifier
            appReleaseVersion = coreSystemProvider.getAppVersionName()
            contentCustomDimension1 = loginDataFromResult!!.providerId
        }
        YouboraConfigManager.youboraOption = youboraOption
        SPlog.d("Profile log", "${loginDataFromResult.profileId}")

        // When the server leaves the library flag null, an application-ID whitelist decides it
        // before it is saved and applied.
        if (loginDataResult.data?.isLibraryEnabled == null) {
            loginDataResult.data?.isLibraryEnabled = MagicDevicesUtils.isLibraryWhiteList(coreSystemProvider.getApplicationID())
        }

        repository.loginSharedPrefDataSource.sharedPreferencesGet.saveFeaturesAvailability(loginDataResult.data!!)
        // Any other flag left null by the server turns its feature off.
        FeatureChecker.setupFeatureEnabling(loginDataResult.data?.isEpgEnabled ?: false,
                loginDataResult.data?.isTvEnabled ?: false,
                loginDataResult.data?.isMoviesEnabled ?: false,
                loginDataResult.data?.isCatchUpEnabled ?: false,
                loginDataResult.data?.isLibraryEnabled ?: false,
                loginDataResult.data?.isTvshowEnabled ?: false)
        // This records the same QA entry again, now with the server's values merged in.
        QAUtils.addUserData("${loginData}pid $pid\ndeviceModel $deviceModel")

        return loginDataResult
    }


}

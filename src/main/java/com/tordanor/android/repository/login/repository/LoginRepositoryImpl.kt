/*
 * Most members are one-line forwards. Server calls go to the ApiGet of the injected
 * LoginNetDataSource, and stored values go to the sharedPreferencesGet of
 * LoginSharedPrefDataSource. Both lateinit fields must be injected before those members run.
 * activateProfile is the one member that uses both, saving the profile id only after a successful
 * server answer. The platform string comes from AppConfigProvider, except where a method takes its
 * own platform parameter.
 */
package com.tordanor.android.repository.login.repository

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.login.FeaturesDataDto
import com.tordanor.android.base_core.domain.login.SocialLoginDto
import com.tordanor.android.base_core.domain.push.PushToken
import com.tordanor.android.repository.login.data_source.LoginNetDataSource
import com.tordanor.android.repository.login.data_source.LoginSharedPrefDataSource
import javax.inject.Inject

/** Sign-in data for LoginUseCase and ErrorUseCase: server calls through netDataSource, stored state through the preferences. */
class LoginRepositoryImpl @Inject constructor() {
    @Inject lateinit var netDataSource: LoginNetDataSource
    @Inject lateinit var loginSharedPrefDataSource: LoginSharedPrefDataSource

    /**
     * A getter, so the current loginSharedPrefDataSource is read on every access rather than once.
     */
    private val prefs get() = loginSharedPrefDataSource.sharedPreferencesGet
    /**
     * Read from AppConfigProvider on every use, not cached.
     */
    private val platform get() = AppConfigProvider.config.platform

    // Callers read these both as properties and through their getters.
    val countryIso: String? @JvmName("countryIsoValue") get() = prefs.countryIso
    val isResetPasswordAllowed: Boolean @JvmName("resetPasswordAllowedValue") get() = prefs.isResetPasswordAllowed
    val facebookAppId: String? @JvmName("facebookAppIdValue") get() = prefs.facebookAppId
    val facebookClientToken: String? @JvmName("facebookClientTokenValue") get() = prefs.facebookClientToken
    val isFacebookLoginAllowed: Boolean @JvmName("facebookLoginAllowedValue") get() = prefs.isFacebookLoginAllowed

    /**
     * These return the same stored values as the properties above.
     */
    fun getCountryIso() = countryIso
    fun getIsResetPasswordAllowed() = isResetPasswordAllowed
    fun getFacebookAppId() = facebookAppId
    fun getFacebookClientToken() = facebookClientToken
    fun getIsFacebookLoginAllowed() = isFacebookLoginAllowed

    /**
     * Never null: an absent stored pid becomes an empty string.
     */
    fun getPid(): String = prefs.pid ?: ""
    fun clearStoredPid() = prefs.clearPid()
    fun clearLoginStoredData() = prefs.clearLoginData()
    /**
     * Goes to the gateway, not to the preferences, though it sits among the stored-state calls.
     */
    fun resetRedirect() = netDataSource.api.resetRedirect()
    fun setDefaultProfileId(id: String) = prefs.saveDefaultProfileId(id)
    fun setDefaultProfileName(name: String) = prefs.saveDefaultProfileName(name)
    /**
     * Reads one nullable field of storedLoginData.
     */
    fun getDeviceFirmware(): String? = prefs.storedLoginData.deviceFirmware
    fun saveIsLoginByQREnabled(enabled: Boolean) = prefs.saveIsLoginByQREnabled(enabled)
    fun setupFeaturesDataAllowed(featuresDataDto: FeaturesDataDto?) = prefs.setupFeaturesDataAllowed(featuresDataDto)
    fun setSocialData(socialData: SocialLoginDto?) = prefs.setSocialData(socialData)

    /** The push token goes out with the provider that issued it. */
    fun getToken() = PUSH_PROVIDER_TYPE
    /**
     * Wraps the token and its provider type into one PushToken; getToken supplies the provider
     * constant.
     */
    suspend fun registerPushToken(token: String, pushProviderType: String) = netDataSource.api.sendPushToken(PushToken(token, pushProviderType))

    /**
     * The configured platform is sent as the first argument of both this call and the next.
     */
    suspend fun initLoginViaPhoneNumber(phoneNumber: String) = netDataSource.api.initLoginViaPhoneNumber(platform, phoneNumber)
    suspend fun initiateResetPasswordProcess(email: String) = netDataSource.api.initiateResetPasswordProcess(platform, email)
    /** The active profile is the one that the box answers Play on TV for (UDPPingService). */
    suspend fun activateProfile(profileId: String?) = netDataSource.api.activateProfile(profileId).also {
        // The id is stored only on SUCCESS and is converted with toIntOrNull. For example "12" is
        // saved as 12, while "abc" or a null id is saved as null.
        if (it.requestStatus is RequestStatus.SUCCESS) prefs.saveProfileID(profileId?.toIntOrNull())
    }
    /**
     * Its own platform parameter shadows the property, so the caller's value is sent, not
     * AppConfigProvider's.
     */
    suspend fun cancelQRAwaiting(platform: String, qrIdentifier: String) = netDataSource.api.cancelQRrScanningAwaiting(platform, qrIdentifier)
    suspend fun getFingerPrintConfig() = netDataSource.api.getFingerPrintConfig()
    suspend fun getProfiles() = netDataSource.api.getProfiles()
    suspend fun getToA() = netDataSource.api.getToA()
    suspend fun getFeaturesInformation(locale: String?) = netDataSource.api.getFeaturesInformation(locale)
    suspend fun getSocialLoginInformation() = netDataSource.api.getSocialLoginInformation()

    /**
     * The last two arguments, the QR image width and height, are always 0 here.
     */
    suspend fun generateQrCode(platform: String, device: String?, firmware: String, serial: String?, mac: String?) =
        netDataSource.api.generateQrCode(platform, device, firmware, serial, mac, 0, 0)

    /** The registration started for [subscriber] (its id), or for the typed login and password when none is kept. */
    suspend fun checkRegisterStatus(login: String, password: String, subscriber: Subscriber?, macAddress: String?, serialNumber: String?) =
        netDataSource.api.checkRegisterStatus(platform, subscriber?.id ?: "", subscriber ?: Subscriber(null, "", password, login), macAddress ?: "", serialNumber ?: "")

    /**
     * PUSH_PROVIDER_TYPE is the value getToken returns.
     */
    companion object {
        const val PUSH_PROVIDER_TYPE = "FIREBASE"
    }
}

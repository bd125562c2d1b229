/*
 * Response of feature flags, plus an optional country location and analytics URL. Every parameter
 * has a default, so Kotlin gives the class a no-arg constructor for Gson, and any missing key
 * leaves its flag false or its field null.
 */
package com.tordanor.android.data_net.in_app_registration.response

import com.google.gson.annotations.SerializedName
import com.tordanor.android.base_core.domain.login.entity.FeaturesCountryInfoDTO

/**
 * Property names differ from JSON keys, e.g. facebookLoginEnabled fills isFacebookEnabled, so look
 * fields up by SerializedName.
 */
data class FeaturesDataResponse(
    @SerializedName("guestModeEnabled") val isGuestModeEnabled: Boolean = false,
    @SerializedName("registrationEnabled") val isRegistrationEnabled: Boolean = false,
    @SerializedName("resetPasswordEnabled") val isResetPasswordEnabled: Boolean = false,
    @SerializedName("facebookLoginEnabled") val isFacebookEnabled: Boolean = false,
    @SerializedName("signInByQrCodeEnabled") val isSignInByQrCodeEnabled: Boolean = false,
    @SerializedName("signInWithPhoneEnabled") val isSignInWithPhoneEnabled: Boolean = false,
    @SerializedName("countryLocation") val countryLocation: FeaturesCountryInfoDTO? = null,
    @SerializedName("partnersProgramEnabled") val isPartnersProgramEnabled: Boolean = false,
    @SerializedName("analyticsServiceUrl") val analyticsServiceUrl: String? = null
)

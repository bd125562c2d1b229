/*
 * Immutable value holding login feature flags, plus an optional country ISO code and analytics
 * service URL.
 */
package com.tordanor.android.base_core.domain.login

data class FeaturesDataDto(
    val isRegistrationEnabled: Boolean,
    val isResetPasswordEnabled: Boolean,
    val isFacebookLoginEnable: Boolean,
    val isGuestModeEnable: Boolean,
    val isSignInByQrCodeEnabled: Boolean,
    val isSignInWithPhoneEnabled: Boolean,
    val countryIso: String? = null,
    val isPartnersProgramEnabled: Boolean,
    val analyticsServiceUrl: String? = null,
)

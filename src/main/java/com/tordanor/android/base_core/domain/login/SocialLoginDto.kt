/*
 * Social login settings; both Facebook flags default to false when omitted.
 */
package com.tordanor.android.base_core.domain.login

data class SocialLoginDto(
    val appId: String?,
    val clientToken: String?,
    val isFacebookEnabled: Boolean = false,
    val isNeedLogOutFacebook: Boolean = false,
)

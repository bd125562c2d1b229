/*
 * Gson model for Facebook login settings: app id, client token and an enabled flag.
 */
package com.tordanor.android.data_net.in_app_registration.response

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so an absent flag reads false.
 */
data class SocialLoginResponse(
    @SerializedName("facebookAppId") val appId: String? = null,
    @SerializedName("facebookClientToken") val clientToken: String? = null,
    @SerializedName("facebookLoginEnabled") val isFacebookEnabled: Boolean = false,
)

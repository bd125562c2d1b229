/*
 * Response with an email and remaining seconds; both stay null when their JSON keys are absent.
 */
package com.tordanor.android.data_net.in_app_registration.response

import com.google.gson.annotations.SerializedName

data class ConfirmationEmailResponse(
    @SerializedName("email") val email: String? = null,
    @SerializedName("remainsSeconds") val remainsSeconds: Long? = null
)

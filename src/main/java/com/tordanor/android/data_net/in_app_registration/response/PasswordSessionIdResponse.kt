/*
 * Response whose JSON key id fills sessionId, declared non-null without a default.
 */
package com.tordanor.android.data_net.in_app_registration.response

import com.google.gson.annotations.SerializedName

data class PasswordSessionIdResponse(
    @SerializedName("id") val sessionId: String
)

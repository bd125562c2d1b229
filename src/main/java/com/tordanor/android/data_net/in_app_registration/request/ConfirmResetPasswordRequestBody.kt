/*
 * Confirms a password reset by sending the reset code with sessionId, serialized under the key id.
 */
package com.tordanor.android.data_net.in_app_registration.request

import com.google.gson.annotations.SerializedName

data class ConfirmResetPasswordRequestBody(
    @SerializedName("id")
    val sessionId: String,
    @SerializedName("resetCode")
    val resetCode: String
)

/*
 * Request body with a reset code and password; sessionId is written under JSON key id.
 */
package com.tordanor.android.data_net.in_app_registration.request

import com.google.gson.annotations.SerializedName

data class NewPasswordRequestBody(
    @SerializedName("id") val sessionId: String?,
    @SerializedName("resetCode") val resetCode: String?,
    @SerializedName("password") val password: String?
)

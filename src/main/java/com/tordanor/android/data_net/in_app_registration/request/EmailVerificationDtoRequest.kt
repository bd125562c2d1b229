/*
 * Request body that Gson writes as JSON with keys id and code.
 */
package com.tordanor.android.data_net.in_app_registration.request

import com.google.gson.annotations.SerializedName

data class EmailVerificationDtoRequest(
    @SerializedName("id") val id: String,
    @SerializedName("code") val code: String
)
